package com.lanvaren.luckysheep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvaren.luckysheep.R;

/**
 * Download progress dialog for the in-app update: a bar and a percentage from 0 to 100. It cannot
 * be closed by the user; the caller dismisses it when the download ends.
 */
public class AlertDialogProgress extends Dialog {

    private final ProgressBar progressBar;
    private final TextView percentTv;

    public AlertDialogProgress(Context context) {
        super(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.dialog_alert_progress, null);
        setContentView(view);
        progressBar = view.findViewById(R.id.alert_progress_bar);
        percentTv = view.findViewById(R.id.alert_progress_percent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        setProgress(0);
    }

    /**
     * @param progress percentage, 0 to 100; may be called from any thread
     */
    public void setProgress(int progress) {
        int value = Math.max(0, Math.min(100, progress));
        Runnable update = new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(value);
                percentTv.setText(value + "%");
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            update.run();
        } else {
            new Handler(Looper.getMainLooper()).post(update);
        }
    }
}
