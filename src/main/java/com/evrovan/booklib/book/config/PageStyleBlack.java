package com.evrovan.booklib.book.config;

/** Near-black page with grey text. */
public class PageStyleBlack extends PageStyle {

    public PageStyleBlack() {
        super(1, 0xff1b1b1b, 0xff6b6b6b, 0xff6b6b6b, 0xff9a9a9a, 0xffb0b0b0);
    }
}
