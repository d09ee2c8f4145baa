package com.evrovan.reader.doggy.module.search;

import java.util.List;

/**
 * 搜索提示列表(RxBus), null或空表示收起提示
 */
public class SuggestionMessageEvent {

    public List list;

    public SuggestionMessageEvent(List list) {
        this.list = list;
    }
}
