package com.evrovan.reader.doggy.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evrovan.commonlib.logger.Logger;

/**
 * Loads covers and avatars into image views (Glide), round where asked.
 */
public class ImageLoaderManager {

    private final Context mContext;

    private ImageLoaderManager(Context context) {
        mContext = context;
    }

    public static ImageLoaderManager getImageLoader(Context context) {
        return new ImageLoaderManager(context);
    }

    public void displayImage(String url, ImageView imageView) {
        Glide.with(mContext).load(url).into(imageView);
    }

    /**
     * The placeholder shows while loading and stays when the image can't be had.
     */
    public void displayImage(String url, ImageView imageView, int placeholderResId) {
        Glide.with(mContext).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }

    public void displayImage(int resId, ImageView imageView) {
        Glide.with(mContext).load(resId).into(imageView);
    }

    public void displayCircleImage(String url, final ImageView imageView) {
        Glide.with(mContext).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                displayCircleBitmap(resource, imageView);
            }
        });
    }

    public void displayCircleBitmap(Bitmap bitmap, ImageView imageView) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Loads the image at the given size and waits for it, so it must not run on the main thread.
     * Null when the image can't be had.
     */
    public Bitmap getBitmap(String url, int width, int height) {
        try {
            return Glide.with(mContext).load(url).asBitmap().into(width, height).get();
        } catch (Exception e) {
            Logger.e(e.getMessage());
            return null;
        }
    }
}
