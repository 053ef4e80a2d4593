package com.lanvaren.luckysheep.net;

import android.util.Log;

/**
 * Error log. The message is formatted with its arguments only when there are any, since messages
 * often hold raw JSON with '%' in it.
 */
public class XLog {

    private static final String TAG = "XLog";

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        return String.format(msg, args);
    }
}
