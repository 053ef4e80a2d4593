package com.lanvaren.luckysheep.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts without a Context argument. The Application calls init(Context) once at start-up; the
 * toasts may then be asked for from any thread and are shown on the main thread. The "single"
 * variants keep one toast on screen: a new text replaces the one still showing.
 */
public class ToastUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sSingleToast;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void showSingleToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    public static void showSingleLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG, true);
    }

    private static void show(String msg, int duration, boolean single) {
        if (sContext == null) {
            throw new IllegalStateException("ToastUtils.init(Context) has not been called");
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (single) {
                    if (sSingleToast != null) {
                        sSingleToast.cancel();
                    }
                    sSingleToast = Toast.makeText(sContext, msg, duration);
                    sSingleToast.show();
                } else {
                    Toast.makeText(sContext, msg, duration).show();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sHandler.post(task);
        }
    }
}
