/*
 * Settings row offering three page-turn animation choices, with no animation, chain and curl. Each
 * button's position in radioButtons is the animation type stored in BookConfig. initView checks
 * the stored choice, and the listener writes the new choice back and logs an analytics event.
 * onBind does nothing, so the row reflects config only when it is created.
 */
package com.evrovan.reader.doggy.ui.adapter.viewholder;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.adapter.ViewHolderImpl;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.model.MenuItem;

public class SettingAnimType extends ViewHolderImpl<MenuItem> {
    private RadioGroup animOnGroup;
    private int [] radioButtons = new int[]{R.id.rb_no_anim, R.id.rb_chain, R.id.rb_curl};

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_setting_anim_type;
    }

    @Override
    public void initView() {
        animOnGroup = findById(R.id.choose_times);
        // Checks are set before the listener is attached, so restoring the saved state neither
        // rewrites config nor logs an event.
        int chooseIndex = BookConfig.getAnimationType();
        for (int i = 0; i < radioButtons.length; i++) {
            RadioButton button = findById(radioButtons[i]);
            if (chooseIndex == i) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
        }
        animOnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                setSpAnimType(checkedId);
            }
        });
    }

    @Override
    public void onBind(MenuItem data, int pos) {
    }

    /**
     * The logged value runs opposite to the stored index: no animation stores 0 and logs "2", and
     * curl stores 2 and logs "0". Any unmatched id stores 0 without logging.
     */
    private void setSpAnimType(int checkedId) {
        int anim = 0;
        switch (checkedId) {
            case R.id.rb_no_anim:
                anim = 0;
                BQLogAgent.onEvent("mj_16_5", "2");
                break;
            case R.id.rb_chain:
                anim = 1;
                BQLogAgent.onEvent("mj_16_5", "1");
                break;
            case R.id.rb_curl:
                anim = 2;
                BQLogAgent.onEvent("mj_16_5", "0");
                break;
            default:
                break;
        }
        BookConfig.setAnimationType(anim);
    }
}
