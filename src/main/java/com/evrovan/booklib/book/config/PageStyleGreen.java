package com.evrovan.booklib.book.config;

/** Pale green page with dark green text. */
public class PageStyleGreen extends PageStyle {

    public PageStyleGreen() {
        super(1, 0xffcde6cf, 0xff6f8c72, 0xff6f8c72, 0xff1f3322, 0xff14261a);
    }
}
