/*
 * Config response made of a status, a lastModified stamp and three named entries, each holding a
 * string value with start and end times.
 */
package com.evrovan.reader.doggy.net.model;

public class ConfigInfo {

    public int status;
    public long lastModified;
    public Config inner_book;
    public Config update_apk;
    public Config web_book_search_switch;


    public class Config {
        public String value;
        public long start;
        public long end;
    }
}
