/*
 * Holds the shared string constants: remote endpoint addresses, two preference keys, and the
 * intent extra keys that callers such as OpenBookAnimationActivity read to find the book, chapter,
 * offset and book id.
 */
package com.evrovan.reader;

public class Constants {

    public static final String URL_REPORT = "http://ds.reader.example/s/app/android/v3/wrongback";

    /**
     * Ends in a query parameter name with no value, so callers append the key to this string.
     */
    public static final String URL_SHARE = "http://ds.reader.example/ttds/android/v1/wxshare/copyright?bkey=";

    public static final String URL_DOWNLOAD = "http://ds.reader.example/s/ttds/wv/android/v1/buy/preload";

    public static final String URL_BATCH = "http://ds.reader.example/s/ttds/wv/android/v1/buy/multiple";

    public static final String SP_APP_CONFIG_ALBUM_QUERY = "album_query";
    public static final String SP_APP_CONFIG_BOOK_QUERY = "book_query";

    public static final String ARGUMENT_BOOK = "book";
    public static final String ARGUMENT_CHAPTER_INDEX = "chapter_index";
    public static final String ARGUMENT_CHAPTER_MD = "cmd";
    public static final String ARGUMENT_READ_OFFSET = "read_offset";
    public static final String ARGUMNET_BOOK_ID = "book_id";
    public static final String ARGUMENT_TYPE = "type";

}
