package com.evrovan.reader.doggy.net.model;

import com.evrovan.commonlib.net.BaseModel;

import java.util.List;

public class RecommendMsgResult extends BaseModel {

    private List<RecommendMsg> shelf_broadcast;

    public List<RecommendMsg> getShelf_broadcast() {
        return shelf_broadcast;
    }

    public class RecommendMsg {
        String text;
        /**
         * 0: url is a book key (book detail); 1: url is a page
         */
        int type;
        String url;

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
