package com.misaza.strategy.granny.towerdefense.analytics;

import android.os.Bundle;
import android.content.Context;
import android.util.Log;

/**
 * Firebase Analytics events. Firebase Analytics is not served, so each event (and user property) is
 * reported through android.util.Log under AnalyticsHelper's tag.
 */
public class FirebaseAnalyticsHelper {

    private static final FirebaseAnalyticsHelper sInstance = new FirebaseAnalyticsHelper();

    public static FirebaseAnalyticsHelper getInstance(Context context) {
        return sInstance;
    }

    public static void sendEvent(String name, Bundle params) {
        Log.i(AnalyticsHelper.TAG, "firebase event " + name + " " + params);
    }

    /** Also sets the user property key = value. */
    public static void sendEvent(String name, Bundle params, String key, String value) {
        Log.i(AnalyticsHelper.TAG, "firebase user property " + key + " = " + value);
        sendEvent(name, params);
    }

    public static void sendAdClickEvent(int adId) {
        Bundle params = new Bundle();
        params.putInt("ad_id", adId);
        sendEvent("ad_click", params);
    }
}
