package com.lanvaren.luckysheep.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * Picking a picture from the gallery with PictureSelector and showing the pick. The result comes
 * back to the activity's onActivityResult under REQUEST_CODE.
 */
public class TackImgUtil {

    /** The request code the picker answers with; the screens check for it. */
    public static final int REQUEST_CODE = 188;

    /**
     * Opens the gallery to pick up to maxNum pictures, cropped.
     *
     * @param selectList pictures already picked (null for none)
     * @param aspectX    crop width ratio
     * @param aspectY    crop height ratio
     * @param circle     round crop (an avatar): the crop grid is hidden then
     */
    public static void tackPhoto(List<LocalMedia> selectList, int maxNum, BaseActivity activity, int aspectX, int aspectY, boolean circle) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(maxNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(maxNum > 1 ? 2 : 1)
                .enableCrop(true)
                .showCropGrid(!circle)
                .freeStyleCropEnabled(false)
                .previewImage(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .isCamera(false)
                .forResult(REQUEST_CODE);
    }

    /**
     * Shows the picked picture at index in the image view and returns its file path (the cropped
     * file when it was cropped).
     */
    public static String setImg(List<LocalMedia> selectList, int index, ImageView imageView, Context context) {
        LocalMedia media = selectList.get(index);
        String path = media.isCut() ? media.getCutPath() : media.getPath();
        Glide.with(context).load(new File(path)).into(imageView);
        return path;
    }
}
