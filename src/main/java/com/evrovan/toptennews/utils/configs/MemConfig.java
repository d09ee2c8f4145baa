package com.evrovan.toptennews.utils.configs;

/**
 * Settings that live only for the running process; each reads its default until changed.
 */
public class MemConfig {
    public enum MemConfigIndex {
        /** whether Toutiao content is fetched through a proxy (then address, port, Proxy.Type ordinal) */
        ToutiaoViaProxy(false),
        ToutiaoProxyAddr(""),
        ToutiaoProxyPort(0),
        ToutiaoProxyType(0),
        /** experiment channel of the content feed */
        ContentExpChannel(0);

        final Object defaultValue;

        MemConfigIndex(Object defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    private static final MemConfig sInstance = new MemConfig();

    public static MemConfig getInstance() {
        return sInstance;
    }

    public boolean getConfigBoolean(MemConfigIndex index) {
        return (Boolean) index.defaultValue;
    }

    public String getConfigString(MemConfigIndex index) {
        return (String) index.defaultValue;
    }

    public int getConfigInt(MemConfigIndex index) {
        return (Integer) index.defaultValue;
    }
}
