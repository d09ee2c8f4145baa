package com.evrovan.bqdatacollect;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 私有缓存文件和日志文本的处理
 */
class BQIOUtil {

    static boolean checkPrivateExist(Context context, String fileName) {
        return context.getFileStreamPath(fileName).exists();
    }

    static long getPrivateFileLength(Context context, String fileName) {
        return context.getFileStreamPath(fileName).length();
    }

    /**
     * Form-encodes free text (e.g. a crash trace) so that it fits in one log line: no ";", no line
     * breaks, and it can go into a form body as it is.
     */
    static String getEncodedLog(String text, String charset) {
        try {
            return URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Cache lines are stored as they were written ("log:v2;key;value;time", values already
     * encoded by getEncodedLog where needed), so a line reads back unchanged.
     */
    static String decodeLog(String line, String charset) {
        return line;
    }
}
