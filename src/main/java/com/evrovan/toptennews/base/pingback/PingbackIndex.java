package com.evrovan.toptennews.base.pingback;

/**
 * The pingback events; a record names its event by ordinal.
 */
public enum PingbackIndex {
    APP_START,
    NEWS_LIST_SHOW,
    NEWS_CLICK
}
