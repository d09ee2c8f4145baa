/*
 * Reading-settings screen that reuses SettingActivity's layout, bound title bar, list and click
 * handling, but fills the menu with reading options instead. initView does not call the parent
 * version, so only these rows end up in menuList. Clicks go to the parent's onItemClick, so the
 * font entry navigates by its stored path and is reported there. Leaving through either the title
 * bar or the back key returns result code 100.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.model.MenuItem;
import com.evrovan.reader.doggy.ui.adapter.MenuAdapter;

@Route(path = "/app/reader_setting")
public class ReaderSettingActivity extends SettingActivity {
    @Override
    protected void initView() {

        titleBar.setTvTitle(getResources().getString(R.string.setting_reading));
        titleBar.setLeftListener(new TitleBar.LeftClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        menuRlv.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter = new MenuAdapter(this);
        menuRlv.setAdapter(menuAdapter);
        // Blank rows separate the groups. The switch and animation rows have empty paths, so the
        // parent click handler finds nothing to navigate to for them.
        menuList.add(new MenuItem("", MenuItem.LAYOUT_BLANK, ""));
        menuList.add(new MenuItem("", MenuItem.LAYOUT_SCREEN_ON, ""));
        menuList.add(new MenuItem("", MenuItem.LAYOUT_BLANK, ""));
        menuList.add(new MenuItem("", MenuItem.LAYOUT_ANIM_TYPE, ""));
        menuList.add(new MenuItem("", MenuItem.LAYOUT_BLANK, ""));
        menuList.add(new MenuItem(getString(R.string.setting_turn_page_volume), MenuItem.LAYOUT_WITH_SWITCH, ""));
        menuList.add(new MenuItem(getString(R.string.setting_turn_page_click_slide), MenuItem.LAYOUT_WITH_SWITCH, ""));
        menuList.add(new MenuItem("", MenuItem.LAYOUT_BLANK, ""));
        menuList.add(new MenuItem(getResources().getString(R.string.setting_font_type), MenuItem.LAYOUT_NORMAL, "/app/font_setting"));
        menuList.add(new MenuItem("", MenuItem.LAYOUT_BLANK, ""));
        // This form takes a title and a subtitle and no route path.
        menuList.add(new MenuItem(getResources().getString(R.string.setting_reading_mode), getResources().getString(R.string.setting_reading_mode_sub_title), MenuItem.LAYOUT_WITH_SWITCH));
        menuAdapter.refreshItems(menuList);
        menuAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }

    @Override
    public void onBackPressed() {
        setResult(100);
        finish();
    }
}
