package com.evrovan.toptennews.common.ui.skin;

import android.content.res.ColorStateList;

/**
 * A colour and what SkinManager sets with it: 0 background, 1 text colour, 2 EditText hint colour; 3 and 6
 * set the text or hint colour as a state list.
 */
public class SkinColorData {
    private final int type;
    private final int color;

    public SkinColorData(int type, int color) {
        this.type = type;
        this.color = color;
    }

    public int getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    public ColorStateList getColorStateList() {
        return ColorStateList.valueOf(color);
    }
}
