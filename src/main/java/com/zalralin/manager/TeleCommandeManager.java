package com.zalralin.manager;

import android.content.Context;

/**
 * Saves the settings as strings in the SharedPreferences file named by each call. A key never
 * saved reads "1".
 */
public class TeleCommandeManager {
    private final Context context;

    private TeleCommandeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TeleCommandeManager getInstance(Context context) {
        return new TeleCommandeManager(context);
    }

    public void addPrefs(String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getPrefs(String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "1");
    }
}
