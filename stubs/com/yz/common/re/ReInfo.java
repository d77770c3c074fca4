// Stand-in for the maker's SDK ReInfo: keeps the install referrer the app received (null until then).
package com.yz.common.re;

import android.content.Context;

public class ReInfo {

    private static final String PREFS = "sdk_referrer";

    public static String get(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("referrer", null);
    }

    public static void save(Context context, String referrer) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("referrer", referrer).apply();
    }
}
