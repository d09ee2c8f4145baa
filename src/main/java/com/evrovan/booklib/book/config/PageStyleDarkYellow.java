package com.evrovan.booklib.book.config;

/** Dark yellow page with dark brown text. */
public class PageStyleDarkYellow extends PageStyle {

    public PageStyleDarkYellow() {
        super(1, 0xffd9c28f, 0xff7a6840, 0xff7a6840, 0xff3a2e12, 0xff2b220c);
    }
}
