/*
 * Keeps boolean flags in one private SharedPreferences file behind a singleton that getInstance
 * builds on its first call from BaseApplication.getContext(); synchronized, so threads share a
 * single instance.
 */
package com.pelsaria.haiguazixinli.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelsaria.haiguazixinli.base.BaseApplication;

/**
 * The app's SharedPreferences (simple flags such as "isFirstInstall").
 */
public class PrefsStore {

    private static final String PREFS_NAME = "app_prefs";

    private static PrefsStore instance;

    private final SharedPreferences preferences;

    private PrefsStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore(BaseApplication.getContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply changes the in-memory values at once, so getBoolean sees the new value, and writes
        // the file in the background without blocking.
        preferences.edit().putBoolean(key, value).apply();
    }
}
