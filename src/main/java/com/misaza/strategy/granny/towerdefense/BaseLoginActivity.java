/*
 * Records a login at most once per process: when an activity that is the root of its task is
 * created, it runs the login tracker and sends the analytics login event.
 */
package com.misaza.strategy.granny.towerdefense;

import android.app.Activity;
import android.os.Bundle;

import com.misaza.strategy.granny.towerdefense.analytics.AnalyticsHelper;
import com.misaza.strategy.granny.towerdefense.analytics.LoginTracker;

public abstract class BaseLoginActivity extends Activity {

    /**
     * Static, so once a root activity sets it, later activities and recreated ones in the same
     * process skip the login report.
     */
    private static boolean isSentLogin;

    private void sendLoginLog() {
        if (isTaskRoot() && !isSentLogin) {
            isSentLogin = true;
            LoginTracker.track(this);
            AnalyticsHelper.getInstance(this).sendLoginAnalytics();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendLoginLog();
    }
}
