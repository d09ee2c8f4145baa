package com.evrovan.reader.doggy.net.model;

import com.evrovan.commonlib.net.BaseModel;

public class ReadTimeResult extends BaseModel {

    /**
     * 本周阅读时长, 秒
     */
    private long duration;

    public long getDuration() {
        return duration;
    }
}
