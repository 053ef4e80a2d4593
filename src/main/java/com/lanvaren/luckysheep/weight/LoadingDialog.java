package com.lanvaren.luckysheep.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lanvaren.luckysheep.R;

/**
 * Round spinner shown while a request runs. There is one shared dialog: each
 * showRoundProcessDialog replaces mDialog, and callers close it with LoadingDialog.mDialog.cancel().
 */
public class LoadingDialog extends Dialog {

    /**
     * The dialog shown last. Callers cancel it from their request callbacks, so it is never null
     * once showRoundProcessDialog has run.
     */
    public static Dialog mDialog;

    public LoadingDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(View.inflate(context, R.layout.dialog_loading, null));
        setCanceledOnTouchOutside(false);
    }

    public static void showRoundProcessDialog(Context context) {
        // Only one spinner is kept: an earlier one still open is closed first, so it cannot be
        // left behind when mDialog is replaced.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
        mDialog = new LoadingDialog(context);
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        mDialog.show();
    }
}
