/*
 * Makes the shared LocaleManager when the process starts, before any activity attaches its
 * context.
 */
package com.zenlato.LaxmiGames.Utility;

import android.app.Application;

public class App extends Application {

    public static LocaleManager localeManager;

    @Override
    public void onCreate() {
        super.onCreate();
        localeManager = new LocaleManager(this);
    }
}
