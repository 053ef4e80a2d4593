package com.lanvaren.luckysheep;

import android.app.Application;

/**
 * Sets up what the screens expect before the first one opens.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
