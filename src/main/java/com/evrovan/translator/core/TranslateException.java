/*
 * Unchecked exception carrying a reason code: positive codes are HTTP response codes, negative
 * constants name kinds of failure, and the message text is built from the code.
 */
package com.evrovan.translator.core;

/**
 * 翻译异常
 *
 */

public class TranslateException extends RuntimeException {
    /**
     * The reasons are negative so they never collide with positive HTTP status codes, which are
     * also accepted as reasons.
     */
    public static final int REASON_HTTPFAIL = -1;
    public static final int REASON_RULE_NOT_FOUND = -2;
    public static final int REASON_PARSE_EX = -3;
    public static final int REASON_EMPTY_CONTENT = -4;
    public static final int REASON_EMPTY_URL = -5;
    public static final int REASON_CANNOT_TURNPAGE = -6;
    public static final int REASON_MANUAL_INTERRUPT = -7;
    public static final int REASON_TIMEOUT = -8;

    public final int reason;
    /**
     * Neither constructor sets this, so it stays 0 unless a caller assigns it.
     */
    public long fetchTime;

    public TranslateException(int reason) {
        super(msg(reason));
        this.reason = reason;
    }

    public TranslateException(int reason, Throwable throwable) {
        super(msg(reason), throwable);
        this.reason = reason;
    }

    private static String msg(int reason) {
        String msg;
        // Reason 404 gives the bad-response text followed by ": 404"; reason 0 and any unlisted
        // negative code fall to the default branch, which also appends the code.
        if (reason > 0) {
            msg = "http响应码不正确: " + reason;
        } else {
            switch (reason) {
                case REASON_HTTPFAIL:
                    msg = "http请求失败";
                    break;
                case REASON_RULE_NOT_FOUND:
                    msg = "找不到匹配的规则";
                    break;
                case REASON_PARSE_EX:
                    msg = "解码失败";
                    break;
                case REASON_EMPTY_CONTENT:
                    msg = "http响应为空";
                    break;
                case REASON_EMPTY_URL:
                    msg = "url为空";
                    break;
                case REASON_CANNOT_TURNPAGE:
                    msg = "已经是第一章或最后一章";
                    break;
                case REASON_MANUAL_INTERRUPT:
                    msg = "人工打断请求";
                    break;
                case REASON_TIMEOUT:
                    msg = "请求超时";
                    break;
                default:
                    msg = "未知编程错误, " + reason;
            }
        }
        return msg;
    }
}
