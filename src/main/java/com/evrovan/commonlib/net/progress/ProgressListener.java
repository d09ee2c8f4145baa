/*
 * Callbacks for one file download: a start, repeated progress updates giving bytes loaded against
 * total, then either the saved destination file or an error.
 */
package com.evrovan.commonlib.net.progress;

import java.io.File;

/**
 * 用于文件下载时候的进度回调
 */
public interface ProgressListener {
    void onStart();

    void onProgress(long loadProgress, long totalSize);

    void onComplete(File destFile);

    void onError(Throwable error);
}
