/*
 * Reads and writes single strings in named private SharedPreferences files. A missing key reads as
 * null, and apply updates memory at once but saves to disk in the background.
 */
package com.cytavel.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPHelper {

    public static String getFromSP(Context context, String prefsName, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    public static void setValueToPrefs(Context context, String prefsName, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }
}
