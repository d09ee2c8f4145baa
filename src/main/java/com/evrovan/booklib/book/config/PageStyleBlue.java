package com.evrovan.booklib.book.config;

/** Pale blue page with dark blue text. */
public class PageStyleBlue extends PageStyle {

    public PageStyleBlue() {
        super(1, 0xffcfdcec, 0xff6a7c93, 0xff6a7c93, 0xff1d2a3b, 0xff121d2b);
    }
}
