package com.evrovan.booklib.book.config;

import com.evrovan.booklib.R;

/** Beige page drawn from a drawable, with dark brown text; the default style. */
public class PageStyleBrown extends PageStyle {

    public PageStyleBrown() {
        super(2, R.drawable.reader_page_style_brown, 0xff8c7b62, 0xff8c7b62, 0xff3b2f21, 0xff2a2015);
    }
}
