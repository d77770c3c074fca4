package com.misaza.strategy.granny.towerdefense.analytics;

import android.app.Activity;
import android.os.Bundle;

/**
 * Reports the app's login (its first activity) as an analytics event.
 */
public class LoginTracker {

    public static void track(Activity activity) {
        Bundle params = new Bundle();
        params.putString("activity", activity.getClass().getSimpleName());
        FirebaseAnalyticsHelper.sendEvent("app_login", params);
    }
}
