/*
 * Requests storage and phone-state permissions at launch; once both are granted, it waits two
 * seconds and then may route to /app/main and finish. If gender is still -1 when the grant
 * arrives, it also asks the application for the limited-free status. A denial opens a dialog:
 * cancel closes the splash, and confirm opens this app's system settings page. Returning from
 * settings runs the permission request again, so the cycle repeats until the permissions are
 * granted or the user cancels.
 */
package com.evrovan.reader.doggy.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrovan.commonlib.base.BaseActivity;
import com.evrovan.reader.doggy.R;
import com.evrovan.reader.doggy.SampleApplication;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.ui.dialog.MaterialDialog;
import com.evrovan.reader.doggy.utils.PackageUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.logo_image)
    ImageView logoImage;
    @BindView(R.id.ad_root)
    FrameLayout adRootLayout;
    private boolean permissionActivityStarted = false;
    private static final int REQUEST_OPEN_PERMISSION = 1;
    private static final int REQUEST_OPEN_MIUI_SETTING = 2;
    private static final int REQUEST_OPEN_SETTING = 4;
    final String bkey = "071986DC4412A47BB5AEFE2B1C6E90BA";
    String chapterMd5 = "481A60DC9B8A2A960338CCF267A7873C";

    @Override
    protected int getContentId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        requestPermission();
    }

    /**
     * The two-second timer is registered through addDisposable. finish() takes the splash off the
     * back stack, so pressing back on the main screen does not return here.
     */
    private void startUp() {
        long minSplashTime = 2L;
        addDisposable(Observable.timer(minSplashTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int launchMode = PackageUtil.getLaunchMode(SplashActivity.this);
                        // 启动模式 0、1、2 进入主页，其余保持不动
                        switch (launchMode) {
                            case 0:
                            case 1:
                            case 2:
                                ARouter.getInstance().build("/app/main").navigation();
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }


    private void requestPermission() {
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Startup proceeds only when both requested permissions are in the granted
                        // list; the limited-free lookup below runs on every grant callback,
                        // whether or not that check passes.
                        if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                            startUp();
                        }
                        if (SpUser.getGender() == -1) {
                            ((SampleApplication) SampleApplication.getInstance()).getLimitFreeUser();
                        }
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                // Any denial goes to the settings dialog instead of starting up.
                showPermissionSettingDialog();
            }
        }).start();
    }


    private void showPermissionSettingDialog() {
        final MaterialDialog dialog = new MaterialDialog(SplashActivity.this);
        dialog.setMessage(R.string.miui_permission_tip)
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.make_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // The settings result comes back to onActivityResult under
                        // REQUEST_OPEN_SETTING.
                        startActivityForResult(intent, REQUEST_OPEN_SETTING);
                    }
                });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings request re-runs the permission flow; resultCode is not checked,
        // because the grant is tested again anyway.
        if (requestCode == REQUEST_OPEN_SETTING) {
            requestPermission();
        }
    }
}
