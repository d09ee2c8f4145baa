package com.evrovan.reader.doggy.net.model;

import java.util.List;

public class EmptyRank {

    private List<String> rankingImgList;
    private String rankingUrl;
    private String rankingTitle;

    public List<String> getRankingImgList() {
        return rankingImgList;
    }

    public String getRankingUrl() {
        return rankingUrl;
    }

    public String getRankingTitle() {
        return rankingTitle;
    }
}
