package com.evrovan.toptennews.common.ui.skin;

/**
 * A text size in dp. fontdata holds one row per SkinManager.FontMode (normal, large, small, super large),
 * one slot per font SkinIndex from FONT_BEGIN on.
 */
public class FontData {
    public static final FontData[][] fontdata = {
            {null, new FontData(16)},
            {null, new FontData(18)},
            {null, new FontData(14)},
            {null, new FontData(20)},
    };

    private final float fontSize;

    public FontData(float fontSize) {
        this.fontSize = fontSize;
    }

    public float getFontSize() {
        return fontSize;
    }
}
