package com.misaza.strategy.granny.towerdefense.analytics;

import android.content.Context;
import android.util.Log;

import sdk.base.util.tools.AppInfo;

/**
 * Sets the analytics user once the SDK's AppInfo is ready; reported through android.util.Log.
 */
public class AnalyticsSetup {

    public static void setup(Context context) {
        Log.i(AnalyticsHelper.TAG, "analytics user " + AppInfo.getUserId(context));
    }
}
