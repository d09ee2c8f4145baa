package com.evrovan.booklib;

public class Consts {

    /**
     * Book.addFrom of a book the app put on the shelf by itself (deleting it only hides it).
     */
    public static final int BOOK_ADD_FROM_INNER = 1;
}
