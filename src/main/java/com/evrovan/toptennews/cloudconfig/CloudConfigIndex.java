package com.evrovan.toptennews.cloudconfig;

/**
 * Values the server may set for the SDK, each with the default used until it does.
 */
public enum CloudConfigIndex {
    /** content data source */
    DataSource(0),
    /** server lab resource group */
    LAB_RES(0),
    /** whether the feed shows a refresh button */
    REFRESH_BTN(false),
    PLAY_GROUP(0),
    GROUP_NAME("");

    final Object defaultValue;

    CloudConfigIndex(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
