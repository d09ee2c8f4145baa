package com.evrovan.bqdatacollect;

/**
 * 日志上传地址. 模板按(uigs id, 版本)格式化, 如 .../uigs/app_event/v2
 */
class APIConsts {

    static final String HOST_UIGS_TEMPLATE = "http://uigs.reader.example/uigs/%s/%s";
    static final String HOST_UIGS_DEBUG = "http://uigs.reader.example/uigs/debug/v2";
    static final String HOST_UIGS_CRASH_DEBUG = "http://uigs.reader.example/uigs/crash_debug/v2";
}
