package com.misaza.strategy.granny.towerdefense.analytics;

import android.content.Context;
import android.util.Log;

import sdk.base.util.tools.AppInfo;

/**
 * The game's own analytics events. No analytics service is served, so each event is reported
 * through android.util.Log under the tag {@link #TAG}.
 */
public class AnalyticsHelper {

    static final String TAG = "Analytics";

    /** The user's group tags, sent with the device payload when set. */
    public static String mUserGroupJson;

    private static AnalyticsHelper sInstance;

    private final Context mContext;

    private AnalyticsHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AnalyticsHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AnalyticsHelper(context);
        }
        return sInstance;
    }

    public void sendLoginAnalytics() {
        sendEvents("login", AppInfo.getVersionName(mContext), AppInfo.getNetworkType(mContext));
    }

    public static void sendEvents(String category, String label, String data) {
        Log.i(TAG, "event " + category + " / " + label + " / " + data);
    }

    public static void sendRealTimeEvents(String category, String label, String data) {
        Log.i(TAG, "realtime event " + category + " / " + label + " / " + data);
    }
}
