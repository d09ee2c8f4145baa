/*
 * Reads a cached update-check response, stored as JSON in SpApp, and passes it to a listener only
 * when it offers a version code above the installed one. check parses the JSON with Gson into a
 * VersionBean and asks checkNotification whether it is newer. When it is not newer,
 * checkNotification deletes any APK already saved under that version code, on a background thread.
 * downloadNewApk passes the file name and both download URLs to UpdateService in an Intent.
 * getApkFileName builds the name for both the delete and the download, so the two always address
 * the same file.
 */
package com.evrovan.reader.doggy.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evrovan.booklib.PathUtil;
import com.evrovan.bqdatacollect.BQLogAgent;
import com.evrovan.commonlib.kits.AppUtil;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.reader.doggy.SampleApplication;
import com.evrovan.reader.doggy.config.sp.SpApp;
import com.evrovan.reader.doggy.model.VersionBean;
import com.evrovan.reader.doggy.model.VersionData;
import com.evrovan.reader.doggy.service.UpdateService;

import java.io.File;

public class CheckUpdateUtil {

    public interface checkResultListener {
        void onSuccess(VersionBean bean);
    }

    /**
     * Builds the APK file name from a version code; for example, 120 gives "PaoPaoReader_120.apk".
     */
    public static String getApkFileName(int versionCode){
        return "PaoPaoReader_"+versionCode+".apk";
    }

    public static void check(checkResultListener cRListener) {
        AppUtil.getChannelId(SampleApplication.getInstance());
        AppUtil.getVersionCode(SampleApplication.getInstance());
        Gson gson = new Gson();
        // With no cached response stored, nothing is parsed and the listener is never called.
        if(!Empty.check(SpApp.getUpdateApk())){
            VersionBean versionBean  = gson.fromJson(SpApp.getUpdateApk(), VersionBean.class);
            // The listener runs only for a newer version, and only if one was given; a null
            // listener just skips the callback.
            if(checkNotification(versionBean)&&cRListener!=null){
                cRListener.onSuccess(versionBean);
            }
        }

    }

    /**
     * Returns true only when the status is "succ", data is present, and the offered code is
     * strictly greater than the installed code and not -1. For example, installed 120 and offered
     * 121 gives true; offered 120 gives false and also deletes the stored APK for 120.
     */
    private static boolean checkNotification(VersionBean versionBean) {
        boolean result = false;
        if (versionBean != null) {
            if ("succ".equals(versionBean.getStatus()) && versionBean.getData() != null) {

                String currentVersionCode = "" + AppUtil
                        .getVersionCode(SampleApplication.getInstance());
                if (TextUtils.isEmpty(currentVersionCode)) {
                    return false;
                }

                int newVersionCode = versionBean.getData().getVersionCode();
                if (Integer.valueOf(currentVersionCode) < newVersionCode
                        && newVersionCode != -1) {
                    result = true;
                }else{
                    /**
                     * 不高于当前版本 删除旧版本的apk
                     */
                    deleteOldVersionApk(newVersionCode);
                }
            }
        }
        return result;
    }

    private static void deleteOldVersionApk(final int versionCode) {

        new Thread(){
            @Override
            public void run() {
                // The file name is appended to the directory path without adding a separator. The
                // delete runs on its own thread, so the caller returns before the file is gone.
                String dir = PathUtil.getVersionDirPath();
                dir+=CheckUpdateUtil.getApkFileName(versionCode);
                File file = new File(dir);
                if(file.exists()){
                    file.delete();
                }
            }
        }.start();

    }

    /**
     * 下载新apk
     *
     * @param versionBean 版本信息
     */
    public static void downloadNewApk(VersionBean versionBean) {
        if (null == versionBean) {
            return;
        }
        VersionData data = versionBean.getData();
        if (data == null) {
            return;
        }
        String updateUrl1 = data.getDownloadUrl1();
        int newVersionCode = data.getVersionCode();
        // The service starts only when the first URL is non-empty; the second URL is passed as is,
        // even if empty.
        if (!TextUtils.isEmpty(updateUrl1)) {
            Intent updateIntent = new Intent(SampleApplication.getInstance(),
                    UpdateService.class);
            updateIntent.putExtra("fileName",
                    getApkFileName(newVersionCode));
            updateIntent.putExtra("updateUrl1",
                    data.getDownloadUrl1());
            updateIntent.putExtra("updateUrl2",
                    data.getDownloadUrl2());
            updateIntent.putExtra("show_notification", true);
            SampleApplication.getInstance().startService(updateIntent);
        }
        // The event is logged even when no service was started, but not when the bean or its data
        // is null.
        BQLogAgent.onEvent("js_10_1_2");
    }
}
