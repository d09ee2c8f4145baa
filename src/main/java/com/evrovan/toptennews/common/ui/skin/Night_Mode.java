package com.evrovan.toptennews.common.ui.skin;

import com.evrovan.toptennews.R;

/**
 * The night skin, slot by slot in SkinIndex order (slot 0 is the section marker's).
 */
public class Night_Mode {
    public static final SkinColorData[] skinColor = {
            null,
            new SkinColorData(0, 0xFF2D2E32),
            new SkinColorData(1, 0xFF8A8B90),
    };

    public static final SkinImageData[] skinData = {
            new SkinImageData(0),
            new SkinImageData(R.drawable.ttn_skin_placeholder_night),
    };

    public static final SkinDrawableData[] skinDrawable = {
            null,
            new SkinDrawableData(0, R.drawable.ttn_skin_placeholder_night),
            new SkinDrawableData(5, 0),
    };
}
