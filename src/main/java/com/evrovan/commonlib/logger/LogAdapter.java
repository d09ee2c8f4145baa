/*
 * Declares a filter, isLoggable(priority, tag), and a sink, log(priority, tag, message), for one
 * log output; the tag may be null but the message may not.
 */
package com.evrovan.commonlib.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface LogAdapter {

    boolean isLoggable(int priority, @Nullable String tag);

    void log(int priority, @Nullable String tag, @NonNull String message);
}
