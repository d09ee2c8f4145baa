/*
 * Declares a single callback, log(priority, tag, message), that a formatting strategy implements
 * to receive each log entry.
 */
package com.evrovan.commonlib.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Log打印策略接口
 */
public interface FormatStrategy {

    void log(int priority, @Nullable String tag, @NonNull String message);

}
