package com.evrovan.translator.core;

/**
 * 规则与阅读页配置的本地存储
 */
public interface LocalStorage {

    void saveRules(String rules);

    String loadRules();

    void saveConfig(String config);

    String loadConfig();

    /**
     * @return true: 升级成功
     */
    boolean upgrade(int lastVersion, int newVersion);
}
