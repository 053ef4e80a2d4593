package com.lanvaren.luckysheep.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows the given view, placed by gravity: bottom sheets span the full width,
 * other dialogs take 80% of the screen width.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, View contentView, int themeResId, int gravity) {
        super(context, themeResId);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            }
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
