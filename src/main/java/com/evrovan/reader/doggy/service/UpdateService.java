package com.evrovan.reader.doggy.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.evrovan.booklib.PathUtil;
import com.evrovan.commonlib.kits.FileUtil;
import com.evrovan.commonlib.kits.PackageUtil;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.reader.doggy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a new version of the app into the version folder under the given file name, from the
 * first url or, when that fails, the second, and then opens the installer. With show_notification
 * the download shows in a notification.
 */
public class UpdateService extends IntentService {

    private static final int NOTIFICATION_ID = 1001;

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String fileName = intent.getStringExtra("fileName");
        boolean showNotification = intent.getBooleanExtra("show_notification", false);
        File apk = new File(PathUtil.getVersionDirPath() + fileName);
        notify(showNotification, 0, getString(R.string.download));
        for (String url : new String[]{intent.getStringExtra("updateUrl1"), intent.getStringExtra("updateUrl2")}) {
            if (!TextUtils.isEmpty(url) && download(url, apk)) {
                notify(showNotification, 100, getString(R.string.install));
                PackageUtil.installApk(apk.getAbsolutePath(), this);
                return;
            }
        }
        notify(showNotification, -1, getString(R.string.string_http_connect_failed));
    }

    /**
     * Writes to a temporary file first, so a broken download never stands under the apk's name.
     */
    private boolean download(String url, File apk) {
        File temp = new File(apk.getAbsolutePath() + ".tmp");
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    return false;
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(temp);
                try {
                    FileUtil.copy(in, out);
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
            return temp.renameTo(apk);
        } catch (Exception e) {
            Logger.e(e.getMessage());
            temp.delete();
            return false;
        }
    }

    /**
     * progress 0 to 100; -1 for a failure.
     */
    private void notify(boolean show, int progress, String text) {
        if (!show) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "update")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text);
        if (progress >= 0 && progress < 100) {
            builder.setProgress(100, progress, progress == 0);
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }
}
