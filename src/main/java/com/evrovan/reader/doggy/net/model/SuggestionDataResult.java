package com.evrovan.reader.doggy.net.model;

import com.evrovan.commonlib.net.BaseModel;

/**
 * 搜索提示: 请求的搜索词及其提示词
 */
public class SuggestionDataResult extends BaseModel {

    private String searchquery;
    private String[] suggestion;

    public String getSearchquery() {
        return searchquery;
    }

    public String[] getSuggestion() {
        return suggestion;
    }
}
