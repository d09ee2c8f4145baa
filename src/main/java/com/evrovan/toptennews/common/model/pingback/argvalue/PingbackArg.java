package com.evrovan.toptennews.common.model.pingback.argvalue;

import com.evrovan.toptennews.utils.StringUtils;

/**
 * The name of one pingback argument.
 */
public class PingbackArg {
    public final String argName;

    public PingbackArg(String argName) {
        this.argName = argName;
    }

    /**
     * "name=value" with the value URL-encoded; a null value gives "name=".
     */
    public String toString(Object value) {
        return argName + "=" + StringUtils.getEncodedString(value == null ? null : value.toString(), "UTF-8");
    }
}
