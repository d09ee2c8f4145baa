package com.evrovan.toptennews.common.ui.skin;

import com.evrovan.toptennews.R;

/**
 * The light skin, slot by slot in SkinIndex order (slot 0 is the section marker's).
 */
public class Light_Mode {
    public static final SkinColorData[] skinColor = {
            null,
            new SkinColorData(0, 0xFFFFFFFF),
            new SkinColorData(1, 0xFF222222),
    };

    public static final SkinImageData[] skinData = {
            new SkinImageData(0),
            new SkinImageData(R.drawable.ttn_skin_placeholder_light),
    };

    public static final SkinDrawableData[] skinDrawable = {
            null,
            new SkinDrawableData(0, R.drawable.ttn_skin_placeholder_light),
            new SkinDrawableData(5, 0),
    };
}
