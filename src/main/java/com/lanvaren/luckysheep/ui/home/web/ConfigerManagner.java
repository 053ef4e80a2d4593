package com.lanvaren.luckysheep.ui.home.web;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small key-value store (SharedPreferences) where the web page's script keeps data between
 * pages. getString returns "" for a key that was never set.
 */
public class ConfigerManagner {

    private static final String PREFS_NAME = "configer";

    private static ConfigerManagner instance;

    private final SharedPreferences prefs;

    private ConfigerManagner(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigerManagner getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new ConfigerManagner(app != null ? app : context);
        }
        return instance;
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }
}
