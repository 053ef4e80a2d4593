// Stand-in for PictureSelector (com.luck.picture.lib), which no registry serves here. There is no
// gallery or camera here, so no picker screen opens: forResult hands back, through the activity's
// onActivityResult with the request code given, the files listed in PictureSelector.PICKABLE
// (filled by a test; as many as the selection allows, in order). With nothing to hand back it
// answers RESULT_CANCELED with no data, as when the user backs out. It does not crop: each
// LocalMedia comes back as it was put in the list.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PictureSelector {
    /** The files the stand-in picker can hand back; a test fills it. */
    public static final List<LocalMedia> PICKABLE = new CopyOnWriteArrayList<>();

    static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity, true);
    }

    /** The picked files carried by a result Intent; empty for none or a null Intent. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null
                : (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        return result == null ? new ArrayList<>() : result;
    }
}
