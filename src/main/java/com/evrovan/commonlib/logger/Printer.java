/*
 * Declares the top-level logging facade. The level methods d, e, w, i, v and wtf take a message
 * plus optional format args, json and xml take raw text, and log takes an explicit priority, tag,
 * message and throwable. addAdapter and clearLogAdapters manage the LogAdapter instances, and t
 * returns a Printer so a tag can be set and a level call chained, as in t("Net").d("x").
 */
package com.evrovan.commonlib.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 日志顶层接口
 */
public interface Printer {

    /**
     * 针对每一次的处理，log封装类可以使用多个LogTool输出策略类进行协作
     * LogTool类可以专注与自己的输出
     */
    void addAdapter(@NonNull LogAdapter adapter);

    /**
     * Returns a Printer rather than void so the tag and the following level call fit in one
     * expression.
     */
    Printer t(@Nullable String tag);

    void d(@NonNull String message, @Nullable Object... args);

    /**
     * Takes any object instead of a format string, so arrays or collections can be passed
     * directly; null is allowed.
     */
    void d(@Nullable Object object);

    void e(@NonNull String message, @Nullable Object... args);

    void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

    void w(@NonNull String message, @Nullable Object... args);

    void i(@NonNull String message, @Nullable Object... args);

    void v(@NonNull String message, @Nullable Object... args);

    void wtf(@NonNull String message, @Nullable Object... args);

    /**
     * 提交给log输出策略直接将json字符串输出
     * @param json
     */
    void json(@Nullable String json);

    /**
     * 提交给log输出策略直接将xml字符串输出
     * @param xml
     */
    void xml(@Nullable String xml);

    /**
     * The only member whose message may be null; priority and throwable are passed explicitly
     * instead of being fixed by the method name.
     */
    void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable);

    void clearLogAdapters();
}
