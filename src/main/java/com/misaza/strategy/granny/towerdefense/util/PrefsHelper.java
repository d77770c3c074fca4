/*
 * Reads and writes typed values in the app's default SharedPreferences, opening them on every
 * call. Writers use apply, so they return before the disk write finishes, though readers in the
 * same process see the new value at once. FacebookProfileCallback stores the Facebook profile
 * fields through this class.
 */
package com.misaza.strategy.granny.towerdefense.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
    public static boolean getBoolean2(Context context, String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, value);
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit()
                .putBoolean(key, value)
                .apply();
    }
    
    public static void putString2(Context context, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit()
                .putString(key, value)
                .apply();
    }
    
    /**
     * A missing key gives the empty-string default rather than null.
     */
    public static String getString2(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, "");
    }

    public static void putLong2(Context context, String key, long value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit()
                .putLong(key, value)
                .apply();
    }

    public static void putInt2(Context context, String key, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit()
                .putInt(key, value)
                .apply();
    }

    /**
     * A missing key reads as 0; getBoolean2 and getInt2 instead take their default from the
     * caller.
     */
    public static long getLong2(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(key, 0);
    }
    
    /**
     * Reading a key stored under another type, such as a long written by putLong2, throws
     * ClassCastException.
     */
    public static int getInt2(Context context, String key, int defaultv) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(key, defaultv);
    }

}
