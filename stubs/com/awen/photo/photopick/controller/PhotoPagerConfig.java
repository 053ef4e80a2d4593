// Stand-in for the awen photo viewer's PhotoPagerConfig (com.awen.photo.photopick.controller),
// which no registry serves here. Written from the app's calls: Builder.build() opens a full-screen
// pager of the given image URLs at the given position (a dialog over the activity, images loaded
// with Glide; a tap closes it). Saving on long press and the opening animation are not done here.
package com.awen.photo.photopick.controller;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoPagerConfig {

    private PhotoPagerConfig() {
    }

    public static class Builder {
        private final Activity activity;
        private ArrayList<String> bigImageUrls = new ArrayList<>();
        private int position;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setBigImageUrls(ArrayList<String> bigImageUrls) {
            this.bigImageUrls = bigImageUrls == null ? new ArrayList<>() : bigImageUrls;
            return this;
        }

        /** Accepted; long-press saving is not offered by this stand-in. */
        public Builder setSavaImage(boolean savaImage) {
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /** Accepted; the pager opens without an animation. */
        public Builder setOpenDownAnimate(boolean openDownAnimate) {
            return this;
        }

        /** Opens the pager at the position and returns the config. */
        public PhotoPagerConfig build() {
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ViewPager pager = new ViewPager(activity);
            pager.setId(View.generateViewId());
            final ArrayList<String> urls = bigImageUrls;
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return urls.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int index) {
                    ImageView image = new ImageView(activity);
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    image.setOnClickListener(v -> dialog.dismiss());
                    container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    Glide.with(activity).load(urls.get(index)).into(image);
                    return image;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                    container.removeView((View) object);
                }
            });
            pager.setCurrentItem(position, false);
            dialog.setContentView(pager);
            dialog.show();
            return new PhotoPagerConfig();
        }
    }
}
