/*
 * Shows each banner picture through GlideUtil with a centred crop.
 */
package com.lanvaren.luckysheep.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's pictures with Glide.
 */
public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (path instanceof String) {
            GlideUtil.getInstance().setPicDefault(context, (String) path, imageView);
        } else if (path instanceof Integer) {
            GlideUtil.getInstance().setPic(context, (Integer) path, imageView);
        }
    }
}
