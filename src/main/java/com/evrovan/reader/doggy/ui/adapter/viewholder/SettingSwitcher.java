/*
 * Binds one row of a settings list: a title, a description shown only when the item has an event
 * title, and a switch tied to one stored preference. The kind of row is picked in onBind by
 * comparing the item's name with localized string resources, so the names must match those strings
 * exactly. Each branch first detaches the old listener, then shows the stored value, then attaches
 * a listener that writes the new value back and reports an analytics event through reportEvent.
 * The night mode branch also hands the change to the owning activity.
 */
package com.evrovan.reader.doggy.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evrovan.booklib.book.config.BookConfig;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.adapter.ViewHolderImpl;
import com.evrovan.commonlib.config.SpNightMode;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.model.MenuItem;
import com.evrovan.reader.doggy.ui.base.widget.SwitchButton;

public class SettingSwitcher extends ViewHolderImpl<MenuItem> {

    private TextView tvSettingTitle;
    private TextView tvSettingDes;

    private SwitchButton switchCb;

    /**
     * Owning activity, held so that the night mode switch can call onNightMode on it once the
     * preference is saved.
     */
    private BaseActivity activity;

    public SettingSwitcher(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initView() {
        switchCb = (SwitchButton) findById(R.id.setting_item_switch_cb);
        tvSettingTitle = (TextView) findById(R.id.setting_item_name_tv);
        tvSettingDes = (TextView) findById(R.id.setting_item_des_tv);
    }

    @Override
    public void onBind(final MenuItem data, int pos) {
        tvSettingTitle.setText(data.getName());
        // Visibility follows the event title: null or empty hides the description entirely, and
        // any other text shows it.
        tvSettingDes.setVisibility(TextUtils.isEmpty(data.getEventTitle()) ? View.GONE : View.VISIBLE);
        tvSettingDes.setText(data.getEventTitle());
        // An item whose name matches none of these strings leaves the switch with the checked
        // state and listener from whichever row last used this holder.
        if (getContext().getString(R.string.setting_turn_page_volume).equals(data.getName())) {
            // Detaching first stops setChecked below from firing a listener attached by an earlier
            // bind of this reused holder, which would write that row's setting with this row's
            // value.
            switchCb.setOnCheckedChangeListener(null);
            switchCb.setChecked(BookConfig.isVolumeTurnPage());
            switchCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BookConfig.setVolumeTurnPage(isChecked);
                    reportEvent("mj_16_6",isChecked);
                }
            });
        } else if (getContext().getString(R.string.setting_turn_page_click_slide).equals(data.getName())) {
            switchCb.setOnCheckedChangeListener(null);
            switchCb.setChecked(BookConfig.isClickTurnPage());
            switchCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BookConfig.setClickTurnPage(isChecked);
                    reportEvent("mj_16_7",isChecked);
                }
            });
        } else if (getContext().getString(R.string.setting_auto_pay).equals(data.getName())) {
            switchCb.setOnCheckedChangeListener(null);
            switchCb.setChecked(BookConfig.isAutoPay());
            switchCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BookConfig.setAutoPay(isChecked);
                    reportEvent("mj_16_3",isChecked);
                }
            });
        } else if (getContext().getString(R.string.setting_night_mode).equals(data.getName())) {
            switchCb.setOnCheckedChangeListener(null);//这个方式取消监听，
            switchCb.setChecked(BookConfig.isNightMode());
            switchCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Brightness is set before the night flag: 36 when night mode is turned on,
                    // and MAX_BRIGHTNESS when it is turned off.
                    if (isChecked)
                        BookConfig.setBrightness(36);
                    else
                        BookConfig.setBrightness(BookConfig.MAX_BRIGHTNESS);// 低亮度的值约为 0.14 * 255,高亮 0.7*255
                    BookConfig.setNightMode(isChecked);
                    // The flag is stored in both BookConfig and the shared night mode preference
                    // before onNightMode is called, so both stores already hold the new value when
                    // the activity runs it.
                    SpNightMode.setNightMode(getContext(),isChecked);
                    activity.onNightMode();
                    reportEvent("mj_16_2",isChecked);
                }
            });
        } else if (getContext().getString(R.string.setting_reading_mode).equals(data.getName())) {
            switchCb.setOnCheckedChangeListener(null);
            // A stored value of 1 means on; any other value, including the -1 written when the
            // switch is turned off, shows the switch off.
            if(SpApp.getUseReadMode() == 1){
                switchCb.setChecked(true);
            }else{
                switchCb.setChecked(false);
            }
            switchCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        SpApp.setUseReadMode(1);
                    }else{
                        SpApp.setUseReadMode(-1);
                    }
                    reportEvent("mj_16_9",isChecked);
                }
            });
        }
    }

    /**
     * Sends "0" when the switch is now on and "1" when it is off; for example, turning volume
     * paging on reports mj_16_6 with "0".
     */
    private void reportEvent(String key,boolean isChecked){
        if(isChecked){
            BQLogAgent.onEvent(key,"0");
        }else{
            BQLogAgent.onEvent(key,"1");
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_setting_switcher;
    }
}
