package com.evrovan.reader.doggy.net.model;

import java.util.List;

public class EmptyRecommend {

    private List<EmptyBookItem> list;
    private String url;
    private String title;

    public List<EmptyBookItem> getList() {
        return list;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
