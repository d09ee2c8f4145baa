package com.evrovan.booklib.book.config;

/** Light grey page with near-black text. */
public class PageStyleGray extends PageStyle {

    public PageStyleGray() {
        super(1, 0xffe6e6e6, 0xff888888, 0xff888888, 0xff262626, 0xff111111);
    }
}
