package com.evrovan.booklib.db.model;

import java.util.List;

/**
 * One entry of the saved shelf order: a book, or a folder with the ids of its books; top entries
 * are pinned.
 */
public class ShelfBookJson {

    private boolean dir;
    private String name;
    private List<String> bookIds;
    private String bookId;
    private boolean top;

    public ShelfBookJson(String name, List<String> bookIds, boolean top) {
        this.dir = true;
        this.name = name;
        this.bookIds = bookIds;
        this.top = top;
    }

    public ShelfBookJson(String bookId, boolean top) {
        this.bookId = bookId;
        this.top = top;
    }

    public boolean isDir() {
        return dir;
    }

    public String getName() {
        return name;
    }

    public List<String> getBookIds() {
        return bookIds;
    }

    public String getBookId() {
        return bookId;
    }

    public boolean isTop() {
        return top;
    }
}
