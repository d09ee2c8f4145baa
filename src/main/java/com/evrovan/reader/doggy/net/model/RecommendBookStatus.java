/*
 * Recommendation response wrapping a list of BookDataResult.BookInfo. The accessors are named
 * booklist, but they read and write the recommendList field.
 */
package com.evrovan.reader.doggy.net.model;

import com.evrovan.booklib.net.model.BookDataResult;
import com.evrovan.commonlib.net.BaseModel;

import java.util.List;

public class RecommendBookStatus extends BaseModel {

    private List<BookDataResult.BookInfo> recommendList;

    public List<BookDataResult.BookInfo> getBooklist() {
        return recommendList;
    }

    public void setBooklist(List<BookDataResult.BookInfo> book_list) {
        this.recommendList = book_list;
    }
}
