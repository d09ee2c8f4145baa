/*
 * Settings row with four radio buttons for how long the screen stays on while reading. Each
 * button's position in radioButtons is the index stored through BookConfig. initView checks the
 * saved index before attaching the listener, so restoring state triggers no write or log. onBind
 * is empty, so the row is not refreshed on rebind.
 */
package com.evrovan.reader.doggy.ui.adapter.viewholder;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.adapter.ViewHolderImpl;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.model.MenuItem;

public class SettingScreenLight extends ViewHolderImpl<MenuItem> {
    private RadioGroup screenOnGroup;
    private int [] radioButtons = new int[]{R.id.rb_one, R.id.rb_two, R.id.rb_three, R.id.rb_four};

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_setting_brightness_time;
    }

    @Override
    public void initView() {
        screenOnGroup = findById(R.id.choose_times);
        // A stored index outside 0 to 3 leaves all four buttons unchecked.
        int chooseIndex = BookConfig.getScreenOnTime();
        for (int i = 0; i < radioButtons.length; i++) {
            RadioButton button = findById(radioButtons[i]);
            if (chooseIndex == i) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
        }
        screenOnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                setSpBrightnessTime(checkedId);
            }
        });
    }

    @Override
    public void onBind(MenuItem data, int pos) {
    }

    /**
     * Maps the checked id to its index 0 to 3 and logs that same index as the event value. For
     * example, the third button stores 2 and logs "2". An unmatched id stores 0 without logging.
     */
    private void setSpBrightnessTime(int checkedId) {
        int timeDuration = 0;
        switch (checkedId) {
            case R.id.rb_one:
                timeDuration = 0;
                BQLogAgent.onEvent("mj_16_4", "0");
                break;
            case R.id.rb_two:
                timeDuration = 1;
                BQLogAgent.onEvent("mj_16_4", "1");
                break;
            case R.id.rb_three:
                timeDuration = 2;
                BQLogAgent.onEvent("mj_16_4", "2");
                break;
            case R.id.rb_four:
                timeDuration = 3;
                BQLogAgent.onEvent("mj_16_4", "3");
                break;
            default:
                break;
        }
        BookConfig.setScreenOnTime(timeDuration);
    }
}
