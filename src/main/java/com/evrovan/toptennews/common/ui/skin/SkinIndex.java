package com.evrovan.toptennews.common.ui.skin;

/**
 * What a view's skin tag may name, in sections: colours, images, drawables, font sizes. Each
 * section starts with its BEGIN marker, whose slot in the data arrays (Light_Mode, Night_Mode,
 * FontData) stays unused: an entry's slot is its ordinal less its marker's. SKIN_INDEX_END ends
 * the list and marks empty slots.
 */
public enum SkinIndex {
    _____COLOR_BEGIN_____,
    COLOR_BACKGROUND,
    COLOR_TEXT,

    IAMGE_BEGIN,
    IMAGE_PLACEHOLDER,

    DRAWABLE_BEGIN,
    DRAWABLE_BACKGROUND,
    DRAWABLE_DRAWEE_NIGHT,

    FONT_BEGIN,
    FONT_CONTENT,

    SKIN_INDEX_END;

    private static boolean within(SkinIndex s, SkinIndex begin, SkinIndex end) {
        return s.ordinal() > begin.ordinal() && s.ordinal() < end.ordinal();
    }

    public static boolean isColor(SkinIndex s) {
        return within(s, _____COLOR_BEGIN_____, IAMGE_BEGIN);
    }

    public static boolean isImage(SkinIndex s) {
        return within(s, IAMGE_BEGIN, DRAWABLE_BEGIN);
    }

    public static boolean isDrawable(SkinIndex s) {
        return within(s, DRAWABLE_BEGIN, FONT_BEGIN);
    }

    public static boolean isFont(SkinIndex s) {
        return within(s, FONT_BEGIN, SKIN_INDEX_END);
    }

    /**
     * Slots of the image section, its marker's included.
     */
    public static int imageCount() {
        return DRAWABLE_BEGIN.ordinal() - IAMGE_BEGIN.ordinal();
    }
}
