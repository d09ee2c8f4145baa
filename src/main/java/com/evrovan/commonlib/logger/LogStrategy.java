/*
 * Declares a single log(priority, tag, message) method for one concrete output destination; the
 * tag may be null, the message may not.
 */
package com.evrovan.commonlib.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 具体的log输出策略接口,该接口以单个输出策略的实现类，如sd卡写入策略或log打印界面输出策略
 */
public interface LogStrategy {

    void log(int priority, @Nullable String tag, @NonNull String message);
}
