// Stand-in for PictureSelector's ScreenUtils (com.luck.picture.lib.tools), which no registry
// serves here.
package com.luck.picture.lib.tools;

import android.content.Context;

public class ScreenUtils {

    /** dp to whole pixels with the context's display density, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
