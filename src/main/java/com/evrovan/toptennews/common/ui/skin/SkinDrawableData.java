package com.evrovan.toptennews.common.ui.skin;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.evrovan.toptennews.main.SeNewsApplication;

/**
 * A drawable resource and what SkinManager does with it: 0 background, 1 text colour state list (the id
 * names its XML), 5 night mode of a SkinSimpleDraweeView, 7 ImageView image. A ProgressBar always
 * takes it as its indeterminate drawable.
 */
public class SkinDrawableData {
    private final int type;
    private final int drawableId;

    public SkinDrawableData(int type, int drawableId) {
        this.type = type;
        this.drawableId = drawableId;
    }

    public int getType() {
        return type;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public Drawable getDrawable() {
        return ContextCompat.getDrawable(SeNewsApplication.getApp(), drawableId);
    }
}
