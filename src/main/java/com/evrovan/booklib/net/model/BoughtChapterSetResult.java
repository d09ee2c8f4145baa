package com.evrovan.booklib.net.model;

import com.evrovan.commonlib.net.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What the user has paid for in a book: the whole book, or the chapters whose md5s are in set.
 */
public class BoughtChapterSetResult extends BaseModel {

    private boolean hasBuyTheBook;
    private List<String> set = new ArrayList<>();

    public boolean isHasBuyTheBook() {
        return hasBuyTheBook;
    }

    public List<String> getSet() {
        return set;
    }
}
