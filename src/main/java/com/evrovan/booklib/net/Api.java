/*
 * Gives one shared BookService built on the library's Retrofit for the base URL. The chapter
 * content URL is kept beside it for code that calls the download endpoint with its own client.
 */
package com.evrovan.booklib.net;

import com.evrovan.commonlib.net.XApi;

public class Api {

    public static final String API_BASE_URL="http://books.example";

    public static final String API_CHAPTER_CONTENT_URL="http://books.example/s/ttds/api/android/book/download";

    /**
     * Volatile so that the double-checked creation in getBookService hands other threads a fully
     * built service.
     */
    private static volatile BookService bookService;


    public  static BookService getBookService() {
        if (bookService == null) {
            synchronized (Api.class) {
                if (bookService == null) {
                    bookService = XApi.getInstance().getRetrofit(API_BASE_URL,true).create(BookService.class);
                }
            }
        }
        return bookService;
    }

}
