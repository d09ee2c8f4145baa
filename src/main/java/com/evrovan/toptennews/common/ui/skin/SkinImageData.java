package com.evrovan.toptennews.common.ui.skin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrovan.toptennews.main.SeNewsApplication;

/**
 * An image resource of a skin; id 0 stands for a section marker's unused slot.
 */
public class SkinImageData {
    private final int resourceID;

    public SkinImageData(int resourceID) {
        this.resourceID = resourceID;
    }

    public int getResourceID() {
        return resourceID;
    }

    /**
     * The decoded image, or null for id 0.
     */
    public Bitmap genBitmap() {
        return resourceID == 0 ? null : BitmapFactory.decodeResource(SeNewsApplication.getApp().getResources(), resourceID);
    }
}
