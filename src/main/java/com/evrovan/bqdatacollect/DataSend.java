/*
 * Records event and crash lines and delivers them in one of two ways: by appending them to a
 * private file for each user and target, or by posting them at once over HTTP. One shared instance
 * owns two single-thread executors. The first queues file appends and the second queues network
 * work, so tasks in each queue run in the order they were submitted. File writes and both upload
 * paths are synchronized on the instance, so an upload never reads a file while a write is in
 * progress. Failed immediate posts are written to the file, except non-200 ultraman posts. A file
 * that grows past the configured limit triggers its own upload.
 */
package com.evrovan.bqdatacollect;

import android.content.Context;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据发送方法类
 */
public class DataSend {

    public static final String TAG = "DataSend";

    /**
     * Lock that guards the lazy creation of mDataSend in getInstance.
     */
    private static Object instanceLock = new Object();
    private static DataSend mDataSend;

    /**
     * Runs the doPutData tasks queued by sendData one at a time, in queue order, off the caller's
     * thread.
     */
    private final ExecutorService PUT_LOG_SERVICE = Executors.newSingleThreadExecutor();
    /**
     * Runs every network task, both file uploads and immediate posts, one at a time. A file upload
     * queued by doPutData therefore waits behind any earlier post.
     */
    private final ExecutorService UPLOAD_LOG_SERVICE = Executors.newSingleThreadExecutor();

    private Context mContext;

    public static final int TARGET_UV = 0;
    public static final int TARGET_ULTRAMAN = 1;
    public static final int TARGET_CRASH_LOG = 2;
    /**
     * Order in which uploadAllData visits the targets. Each value is also the suffix of that
     * target's cache file name.
     */
    public final int[] TARGETS = {TARGET_UV, TARGET_ULTRAMAN, TARGET_CRASH_LOG};

    public static final int TYPE_OTHER = 0;
    public static final int TYPE_ACTIVE = 1;
    public static final int TYPE_PASSIVE = 2;

    private static final String SEPARATOR = ";";

    /**
     * Indexed by the TYPE_ constants. For example, sendDataRealTime with TYPE_PASSIVE (2) sends
     * "passive".
     */
    public static final String[] TYPE_STRING = {
            "other", "active", "passive"
    };

    private DataSend(Context context) {
        // Keeps the application context, so the singleton does not hold on to the Activity it was
        // first given.
        mContext = context.getApplicationContext();
    }

    /**
     * The first call creates the instance under instanceLock. Later calls return that instance and
     * ignore their context argument.
     */
    static DataSend getInstance(Context context) {
        synchronized (instanceLock) {
            if (mDataSend == null) {
                mDataSend = new DataSend(context);
            }
            return mDataSend;
        }
    }

    protected void uploadAllData() {
        for (int i : TARGETS) {
            uploadData(i);
        }
    }

    /**
     * 上传指定target类型的缓存数据，如果当前联网状态为wifi环境
     */
    protected void uploadData(final int target) {

        // If the network check fails, nothing is queued and the cached file stays until a later
        // call.
        if (BQNetworkUtil.checkWifiAndGPRS(mContext)) {

            UPLOAD_LOG_SERVICE.submit(
                    new Runnable() {
                        @Override
                        public void run() {
                            doUpload(target);
                        }
                    }
            );
        }
    }

    void sendData(String key, String value, final int target) {

        // The line is built, and so time-stamped, on the caller's thread before it is queued.
        final String encodedLog = getEncodedLog(key, value);

        if (BQAnalysisConfig.isDebugMode()) {
            BQUtils.logd(TAG, "key : " + key);
            BQUtils.logd(TAG, "value : " + value);
        }

        PUT_LOG_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                doPutData(encodedLog, target);
            }
        });
    }

    /**
     * Posts one event through the upload executor. If the post fails, doUploadOnline writes the
     * line to the cache file instead.
     */
    void sendDataOnline(String key, String value, final int target) {

        if (BQAnalysisConfig.isDebugMode()) {
            BQUtils.logd(TAG, "key : " + key);
            BQUtils.logd(TAG, "value : " + value);
        }

        final String encodedLog = getEncodedLog(key, value);

        UPLOAD_LOG_SERVICE.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        doUploadOnline(encodedLog, target);
                    }
                }
        );
    }

    /**
     * Appends on the calling thread. Because doPutData is synchronized, the call blocks while a
     * file upload or another write holds the instance.
     */
    void sendDataSync(String key, String value, final int target) {

        final String encodedLog = getEncodedLog(key, value);

        if (BQAnalysisConfig.isDebugMode()) {
            BQUtils.logd(TAG, "key : " + key);
            BQUtils.logd(TAG, "value : " + value);
        }

        doPutData(encodedLog, target);
    }

    /**
     * 实时上传指定类型的数据
     */
    void sendDataRealTime(final int type) {

        UPLOAD_LOG_SERVICE.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // The line is built inside the task, so its timestamp is taken when the
                        // task runs, not when it is queued.
                        doUploadOnline(getEncodedLog("type", TYPE_STRING[type]), TARGET_UV);
                    }
                }
        );
    }

    /**
     * Crash text is passed through BQIOUtil.getEncodedLog with UTF-8 and sent under the key
     * "crash" to the crash target. If the post throws or returns a status other than 200, the line
     * goes to the crash file.
     */
    void reportError(String exception) {

        if (BQAnalysisConfig.isDebugMode()) {
            BQUtils.loge(TAG, "exception : " + exception);
        }

        sendDataOnline("crash", BQIOUtil.getEncodedLog(exception, "utf-8"), TARGET_CRASH_LOG);
    }

    /**
     * Appends one line to the target's file. A new file first gets the default header, then the
     * custom header. After the write the file is measured, and once it exceeds the configured
     * maximum, uploadData is asked to send it. Any Throwable is printed and not rethrown.
     */
    private synchronized void doPutData(String encodedLog, int target) {
        String filename = getFileName(target);

        OutputStream out = null;
        try {

            // MODE_PRIVATE truncates, so it is used only when the file does not exist yet.
            // Otherwise MODE_APPEND adds after the existing lines.
            if (!BQIOUtil.checkPrivateExist(mContext, filename)) {
                out = mContext.openFileOutput(filename, Context.MODE_PRIVATE);

                out.write(BQAnalysisConfig.getDefaultHeader().getBytes());
                out.write(BQAnalysisConfig.getCustomHeader().getBytes());
            } else {
                out = mContext.openFileOutput(filename, Context.MODE_APPEND);
            }

            out.write(encodedLog.getBytes());

            BQUtils.logd(TAG, "log file size:" + BQIOUtil.getPrivateFileLength(mContext, filename)
                    + "byte");
            // Example: with a limit of 1000 bytes, a file that reaches 1005 bytes queues an
            // upload, while one at 1000 bytes does not.
            if (BQIOUtil.getPrivateFileLength(mContext, filename) > BQAnalysisConfig.getMaxFileLength()) {
                uploadData(target);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {

            if (null != out) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts one line at once, with a form body built by getLogSend. An empty configured URL drops
     * the line without caching it. Any exception stores the line with doPutData. A non-200 status
     * stores it too, except for the ultraman target.
     */
    private synchronized void doUploadOnline(String encodedLog, int target) {

        BQUtils.logd(TAG, "doUploadOnline");

        URL url;
        HttpURLConnection connection = null;

        DataOutputStream out = null;
        InputStream is = null;
        String urlStr;

        try {

            urlStr = BQAnalysisConfig.getUigsUrl(target);

            if (TextUtils.isEmpty(urlStr)) {
                return;
            }
            url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");

            out = new DataOutputStream(connection.getOutputStream());
            out.write(getLogSend(encodedLog).getBytes());
            out.flush();

            is = connection.getInputStream();

            // The response body is not read. Opening the stream completes the request before the
            // status code is checked.
            is.close();

            BQUtils.logd(TAG, "response code=" + connection.getResponseCode());
            if (connection.getResponseCode() != 200 && target != TARGET_ULTRAMAN) {
                doPutData(encodedLog, target);
            }
        } catch (Throwable e) {
            doPutData(encodedLog, target);
        } finally {

            try {

                if (out != null) {
                    out.close();
                }

                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sends a target's whole cache file and deletes it only after getInputStream returns. For uv
     * and ultraman the body is a parameter string from BQUtils.getUrlParams. For crash logs the
     * body is the raw file bytes and the parameters go on the URL. An empty URL or a missing file
     * does nothing. Exceptions are printed and the file is kept.
     */
    private synchronized void doUpload(int target) {

        BQUtils.logd(TAG, "doUpload");
        try {

            URL url;
            HttpURLConnection connection = null;

            DataOutputStream out = null;

            InputStream in = null;
            InputStream is = null;

            // 获取URL地址

            String urlStr = BQAnalysisConfig.getUigsUrl(target);
            if (TextUtils.isEmpty(urlStr)) {
                return;
            }

            String fileName = getFileName(target);
            // 检查文件是否存在
            if (BQIOUtil.checkPrivateExist(mContext, fileName)) {

                // Only crash uploads put the parameters in the URL, because their body is the file
                // itself.
                if (target == TARGET_CRASH_LOG) {
                    urlStr += BQUtils.getUrlParams(mContext, fileName, urlStr);
                }

                url = new URL(urlStr);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);

                connection.setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");

                out = new DataOutputStream(connection.getOutputStream());

                switch (target) {
                    case TARGET_ULTRAMAN:
                        String urlParams = BQUtils.getUrlParams(mContext, fileName, urlStr);
                        // Empty parameters fall back to the configured parameter string without
                        // its first character. A string containing '?' has every '?' removed.
                        // Otherwise one leading '&' is dropped, so "&a=1&b=2" becomes "a=1&b=2".
                        if (TextUtils.isEmpty(urlParams)) {
                            out.write(BQAnalysisConfig.getParamsString().substring(1).getBytes());
                        } else {
                            if (urlParams.contains("?")) {
                                out.write(urlParams.replace("?", "").getBytes());
                            } else {
                                if (urlParams.startsWith("&")) {
                                    urlParams = urlParams.substring(1);
                                }
                                out.write(urlParams.getBytes());
                            }
                        }
                        break;
                    case TARGET_UV:
                        String uvParams = BQUtils.getUrlParams(mContext, fileName, urlStr);
                        // Same body rules as the ultraman case above.
                        if (TextUtils.isEmpty(uvParams)) {
                            out.write(BQAnalysisConfig.getParamsString().substring(1).getBytes());
                        } else {
                            if (uvParams.contains("?")) {
                                out.write(uvParams.replace("?", "").getBytes());
                            } else {
                                if (uvParams.startsWith("&")) {
                                    uvParams = uvParams.substring(1);
                                }
                                out.write(uvParams.getBytes());
                            }
                        }
                        break;
                    case TARGET_CRASH_LOG:
                        in = mContext.openFileInput(fileName);

                        try {
                            // Copies the file in 4096-byte chunks so a large log is never held in
                            // memory at once. The inner finally closes the file even if a write
                            // throws.
                            byte[] buffer = new byte[4096];
                            int length;
                            while ((length = in.read(buffer)) != -1) {
                                out.write(buffer, 0, length);
                            }
                        } finally {
                            in.close();
                        }
                        break;
                }

                out.flush();

                is = connection.getInputStream();

                // getInputStream throws for an error status, which keeps the file for the next
                // upload; only an accepted upload deletes it.
                mContext.deleteFile(fileName);

                is.close();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives one file per user and per target. For example, user id "u1" with TARGET_CRASH_LOG
     * gives "u1_2".
     */
    private String getFileName(int target) {
        return BQStorage.getInstance(mContext).getUserId() + "_" + target;
    }

    /**
     * Builds one line "log:<version>;<key>;<value>;<millis>\r\n". getLogSend relies on this
     * layout, with the key second and the value third after splitting on ';'.
     */
    private String getEncodedLog(String key, String value) {

        final StringBuilder sb = new StringBuilder();

        sb.append("log:");
        sb.append(BQAnalysisConfig.getVersion()).append(SEPARATOR);
        sb.append(key).append(SEPARATOR);
        sb.append(value).append(SEPARATOR);
        sb.append(System.currentTimeMillis());
        sb.append("\r\n");

        if (BQAnalysisConfig.isDebugMode()) {
            BQUtils.logd(TAG, sb.toString());
        }

        return sb.toString();
    }

    /**
     * Turns a line from getEncodedLog into a form body: key=value, then the configured parameter
     * string, then a fresh timestamp. For example, "log:1.0;type;active;123\r\n" splits into four
     * parts and gives "type=active" + params + "&timestamp=<now>". Input that does not start with
     * "log", or splits into fewer than four parts, yields "".
     */
    private String getLogSend(String log) {
        String result = "";
        if (!log.startsWith("log")) {
            return result;
        }
        final StringBuilder sb = new StringBuilder();

        final String[] sArray = log.split(SEPARATOR);
        if (sArray.length < 4) {
            return result;
        }

        final String key = sArray[1];
        final String value = sArray[2];

        sb.append("&").append(key).append("=").append(value);
        sb.append(BQAnalysisConfig.getParamsString());
        sb.append("&timestamp=").append(System.currentTimeMillis());

        result = sb.toString();
        // The body always starts with '&' from the first append, and dropping it makes it begin
        // with the key.
        if (!TextUtils.isEmpty(result) && result.startsWith("&")) {
            result = result.substring(1);
        }

        BQUtils.loge(TAG, result);

        return result;
    }

}
