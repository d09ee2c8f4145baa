/*
 * Main settings screen. initView builds a fixed list of MenuItem rows, and onItemClick dispatches
 * a tap by row layout type first, then by row title, and finally by the route path stored in the
 * row. Navigation goes through ARouter, and most taps log an analytics event; reportEvent maps
 * route paths to event ids. onResume rebinds the list after returning from another screen. The
 * logout row either opens the login route or asks for confirmation before logging out.
 */
package com.evrovan.reader.doggy.ui.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.commonlib.base.adapter.BaseListAdapter;
import com.evrovan.commonlib.base.view.TitleBar;
import com.evrovan.commonlib.kits.SDKWrapUtil;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.manager.UserManager;
import com.evrovan.reader.doggy.model.MenuItem;
import com.evrovan.reader.doggy.ui.adapter.MenuAdapter;

import java.util.ArrayList;

@Route(path = "/app/setting")
public class SettingActivity extends BaseActivity implements BaseListAdapter.OnItemClickListener {
    @BindView(R.id.setting_title_bar)
    protected TitleBar titleBar;
    @BindView(R.id.setting_menu_rlv)
    RecyclerView menuRlv;
    protected MenuAdapter menuAdapter;
    /**
     * Shared with ReaderSettingActivity, which fills it with its own rows. onItemClick indexes it
     * by adapter position, so it must match what was passed to refreshItems.
     */
    protected ArrayList<MenuItem> menuList = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {

        titleBar.setLeftListener(new TitleBar.LeftClickListener() {
            @Override
            public void onClick() {
                // The title bar's back button logs an event before finishing; the system back key
                // finishes without it.
                BQLogAgent.onEvent("js_16_1_0");
                finish();
            }
        });
        titleBar.setTvTitle(getResources().getString(R.string.setting));

        menuRlv.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter = new MenuAdapter(this);
        menuRlv.setAdapter(menuAdapter);
        menuList.add(new MenuItem("", MenuItem.LAYOUT_BLANK, ""));
        menuList.add(new MenuItem(getResources().getString(R.string.setting_reading), MenuItem.LAYOUT_NORMAL, "/app/reader_setting"));
        // The subtitle is computed once here. notifyDataSetChanged in onResume rebinds the rows
        // but does not recompute this string.
        String gender = SpUser.getGender() == SpUser.BOY ? getString(R.string.setting_boys_novel) : getString(R.string.setting_girls_novel);
        menuList.add(new MenuItem(getResources().getString(R.string.setting_read_type), gender, MenuItem.LAYOUT_NORMAL, "/app/gender"));
        menuList.add(new MenuItem(getResources().getString(R.string.setting_night_mode), MenuItem.LAYOUT_WITH_SWITCH, ""));
        menuList.add(new MenuItem(getResources().getString(R.string.setting_auto_pay), MenuItem.LAYOUT_WITH_SWITCH, ""));
        menuList.add(new MenuItem(getResources().getString(R.string.setting_notify), getResources().getString(R.string.setting_notify_click_on), MenuItem.LAYOUT_NOTIFICATION_SETTING));

        menuList.add(new MenuItem("", MenuItem.LAYOUT_BLANK, ""));
        menuList.add(new MenuItem(getResources().getString(R.string.setting_help), MenuItem.LAYOUT_NORMAL, "/app/help"));
        menuList.add(new MenuItem(getResources().getString(R.string.setting_clean), MenuItem.LAYOUT_NORMAL, "/app/clean"));
        menuList.add(new MenuItem(getResources().getString(R.string.setting_feedback), MenuItem.LAYOUT_NORMAL, "/app/feedback"));
        menuList.add(new MenuItem("", MenuItem.LAYOUT_BLANK, ""));
        menuList.add(new MenuItem(getResources().getString(R.string.setting_about_us), MenuItem.LAYOUT_NORMAL, "/app/about"));
        menuList.add(new MenuItem("", MenuItem.LAYOUT_BLANK, ""));
        menuList.add(new MenuItem("", MenuItem.LAYOUT_LOGOUT, ""));
        menuAdapter.refreshItems(menuList);
        menuAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {

        // Checks run in order (layout type for the logout and notification rows, then the row
        // title, then the stored path), and the first match wins.
        if (menuList.get(position).getLayoutType() == MenuItem.LAYOUT_LOGOUT) {
            //登录或退出登录
            clickLogin();
        } else if (menuList.get(position).getLayoutType() == MenuItem.LAYOUT_NOTIFICATION_SETTING) {
            BQLogAgent.onEvent("js_16_1_2");
            // The event is logged on every tap, but the system notification settings open only
            // when notifications are off.
            if (!SDKWrapUtil.isNotificationEnabled(getContext())) {
                SDKWrapUtil.startNotificationSetting(getContext());
            }
        } else if (getResources().getString(R.string.setting_score).equals(menuList.get(position).getName())) {
            BQLogAgent.onEvent("js_16_1_5");
            SDKWrapUtil.startMarket(getContext());
        } else {
            // The clean row logs its event here and then navigates through its path below.
            // reportEvent has no case for /app/clean, so it is logged only once.
            if (getResources().getString(R.string.setting_clean).equals(menuList.get(position).getName())) {
                BQLogAgent.onEvent("js_16_1_9");
            }
            // The read-type row uses a fixed route with from=setting instead of its stored path,
            // and reportEvent is not called for it.
            if (getResources().getString(R.string.setting_read_type).equals(menuList.get(position).getName())) {
                ARouter.getInstance().build("/app/gender").withString("from", "setting").navigation();
            } else {
                String path = menuList.get(position).getActivity();
                // Rows with an empty path, such as blank and switch rows, do nothing on tap.
                if (!TextUtils.isEmpty(path)) {
                    ARouter.getInstance().build(path).navigation();
                    reportEvent(path);
                }
            }
        }


    }

    /**
     * Paths without a case here, such as /app/clean or /app/gender, log nothing.
     */
    private void reportEvent(String path) {
        if ("/app/reader_setting".equals(path)) {
            BQLogAgent.onEvent("js_16_1_1");
        } else if ("/app/help".equals(path)) {
            BQLogAgent.onEvent("js_16_1_3");
        } else if ("/app/feedback".equals(path)) {
            BQLogAgent.onEvent("js_16_1_4");
        } else if ("/app/about".equals(path)) {
            BQLogAgent.onEvent("js_16_1_6");
        } else if ("/app/font_setting".equals(path)) {
            BQLogAgent.onEvent("js_16_8_0");
        }
    }

    /**
     * Rebinds every row so that rows which read state at bind time are redrawn when the screen
     * returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * When logged in, it logs an event and asks for confirmation. When logged out, it opens the
     * login route and logs a different event.
     */
    private void clickLogin() {
        if (UserManager.getInstance().isLogin()) {
            BQLogAgent.onEvent("js_16_1_7");
            showLogoutDialog();
        } else {
            ARouter.getInstance().build("/app/login").navigation();
            BQLogAgent.onEvent("js_16_1_8");
        }
    }


    /**
     * Confirming logs the user out, rebinds the list and closes the screen. Cancelling only
     * dismisses the dialog.
     */
    private void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.setting_logout))
                .setMessage(getText(R.string.setting_logout_subtitle))
                .setPositiveButton(getText(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserManager.getInstance().logout();
                        menuAdapter.notifyDataSetChanged();
                        finish();
                    }
                })
                .setNegativeButton(getText(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
