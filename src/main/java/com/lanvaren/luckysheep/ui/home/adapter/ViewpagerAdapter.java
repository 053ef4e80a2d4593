/*
 * Sizes a ViewPager's page set from the image list, with one extra slot when a video URL is given.
 * With 3 images and a non-empty uri, getCount returns 4; with a null or empty uri it returns 3.
 */
package com.lanvaren.luckysheep.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewpagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<String> imgs;
    private Fragment[] fragments;
    private String videoUrl ;

    public ViewpagerAdapter(@NonNull FragmentManager fm, List<String> imgs, Context context, String uri) {
        super(fm);
        this.context = context;
        this.imgs = imgs;
        this.videoUrl=uri;
        // imgs must not be null, since its size is read here; TextUtils.isEmpty treats both null
        // and "" as no video.
        if (!TextUtils.isEmpty(videoUrl)){
            fragments = new Fragment[imgs.size() + 1];
        }else {
            fragments = new Fragment[imgs.size() ];
        }

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            Log.i("ViewpagerAdapter", "getItem: " + position);
        }
        return fragments[position];

    }

    @Override
    public int getCount() {
        return fragments.length;
    }


}
