package com.lanvotec.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvotec.sdk.OkApplication;

/**
 * Key/value strings kept in SharedPreferences. Until setContext has run, the process Application
 * is used.
 */
public class DataUtils {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        Context ctx = context != null ? context : OkApplication.get();
        return ctx.getSharedPreferences("lanvotec", Context.MODE_PRIVATE);
    }

    /** Returns null when the key is missing. */
    public static String getData(String key) {
        return getData(key, null);
    }

    public static String getData(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void saveData(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
