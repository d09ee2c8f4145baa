package com.evrovan.toptennews.common.model.pingback.argvalue;

/**
 * A pingback argument with its value.
 */
public class PingbackArgValue {
    public final PingbackArg mArg;
    private final Object mValue;

    public PingbackArgValue(PingbackArg arg, Object value) {
        this.mArg = arg;
        this.mValue = value;
    }

    /**
     * "name=value", or "" when there is no value.
     */
    @Override
    public String toString() {
        if (mValue == null || mValue.toString().isEmpty()) {
            return "";
        }
        return mArg.toString(mValue);
    }
}
