// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config), which no registry
// serves here: the media kind to pick.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
