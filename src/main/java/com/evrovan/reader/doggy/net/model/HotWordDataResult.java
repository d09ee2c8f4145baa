package com.evrovan.reader.doggy.net.model;

import com.evrovan.commonlib.net.BaseModel;

import java.util.List;

/**
 * 热门搜索词
 */
public class HotWordDataResult extends BaseModel {

    private List<String> hotwords;

    public List<String> getHotwords() {
        return hotwords;
    }
}
