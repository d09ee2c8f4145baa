package com.evrovan.commonlib.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 文件下载回调: saveFile在后台线程把响应体写到destDir/fileName, progress在主线程回调
 */
public abstract class FileCallBack<T> {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final String destDir;
    private final String fileName;

    public FileCallBack(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    public abstract void onSuccess();

    public abstract void progress(long progress, long total);

    public abstract void onStart();

    public abstract void onError(Throwable e);

    public void saveFile(ResponseBody body) throws IOException {
        File dir = new File(destDir);
        dir.mkdirs();
        final long total = body.contentLength();
        long done = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                final long current = done;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progress(current, total);
                    }
                });
            }
        }
    }
}
