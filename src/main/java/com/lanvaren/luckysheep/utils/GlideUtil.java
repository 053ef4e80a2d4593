package com.lanvaren.luckysheep.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.lanvaren.luckysheep.R;

/**
 * Image loading through Glide. The server gives either a full URL or a bare uploaded file name;
 * a bare name is loaded from the upload folder (UPLOAD_BASE_URL), and backslashes the server
 * escapes URLs with are removed. An empty or "null" value shows the placeholder.
 */
public class GlideUtil {

    /** Where the server keeps uploaded pictures that it names by file name only. */
    public static final String UPLOAD_BASE_URL = "http://images.example/profile/upload/";

    private static volatile GlideUtil instance;

    private GlideUtil() {
    }

    public static GlideUtil getInstance() {
        if (instance == null) {
            synchronized (GlideUtil.class) {
                if (instance == null) {
                    instance = new GlideUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Loads a picture with a grey placeholder, shown also when the load fails.
     */
    public void setPicDefault(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context);
        if (manager == null) {
            return;
        }
        ColorDrawable placeholder = new ColorDrawable(ContextCompat.getColor(context, R.color.color_gray_bg));
        manager.load(toUrl(url))
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(imageView);
    }

    /**
     * Loads a user's avatar; the default avatar stands in while loading, on failure and for an
     * empty value.
     */
    public void setPicUserImageDefault(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context);
        if (manager == null) {
            return;
        }
        manager.load(toUrl(url))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.wd_weidenglutouxiang_icon)
                        .error(R.drawable.wd_weidenglutouxiang_icon)
                        .fallback(R.drawable.wd_weidenglutouxiang_icon))
                .into(imageView);
    }

    /**
     * Loads a picture without a placeholder.
     */
    public void setPic(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context);
        if (manager == null) {
            return;
        }
        manager.load(toUrl(url)).into(imageView);
    }

    /**
     * Loads a drawable resource.
     */
    public void setPic(Context context, int resId, ImageView imageView) {
        RequestManager manager = with(context);
        if (manager == null) {
            return;
        }
        manager.load(resId).into(imageView);
    }

    /**
     * Glide refuses to start a load for an activity already destroyed: such loads are skipped.
     */
    private static RequestManager with(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
        }
        return Glide.with(context);
    }

    /**
     * The address to load for a value from the server: null when there is no picture, the value
     * itself for a full URL or a local file, otherwise the file in the upload folder.
     */
    static String toUrl(String url) {
        if (url == null) {
            return null;
        }
        String u = url.trim().replace("\\", "");
        if (TextUtils.isEmpty(u) || "null".equals(u)) {
            return null;
        }
        if (u.startsWith("http://") || u.startsWith("https://") || u.startsWith("/")
                || u.startsWith("file:") || u.startsWith("content:")) {
            return u;
        }
        return UPLOAD_BASE_URL + u;
    }
}
