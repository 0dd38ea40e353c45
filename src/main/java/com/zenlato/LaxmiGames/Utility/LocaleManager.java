package com.zenlato.LaxmiGames.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the app language ("en" or "hi") under "language" in the MyPrf preferences and gives
 * contexts whose resources are in it.
 */
public class LocaleManager {

    private final SharedPreferences prefs;

    public LocaleManager(Context context) {
        prefs = context.getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
    }

    public Context setLocale(Context context) {
        return updateResources(context, prefs.getString("language", "en"));
    }

    /**
     * Saves the language; screens created from then on are in it.
     */
    public void setNewLocale(Context context, String language) {
        prefs.edit().putString("language", language).commit();
    }

    private Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
