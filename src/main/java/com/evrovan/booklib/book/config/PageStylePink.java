package com.evrovan.booklib.book.config;

/** Pale pink page with dark red-brown text. */
public class PageStylePink extends PageStyle {

    public PageStylePink() {
        super(1, 0xfff2d8dc, 0xff93707a, 0xff93707a, 0xff3b1f26, 0xff2b141a);
    }
}
