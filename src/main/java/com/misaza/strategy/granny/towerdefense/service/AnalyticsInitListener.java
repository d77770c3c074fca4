/*
 * Defers analytics setup until an AppInfo completion callback fires: the listener keeps the
 * Context it was built with and passes it to AnalyticsSetup.setup in onComplete.
 */
package com.misaza.strategy.granny.towerdefense.service;

import android.content.Context;

import com.misaza.strategy.granny.towerdefense.analytics.AnalyticsSetup;

import sdk.base.util.tools.AppInfo;

final class AnalyticsInitListener implements AppInfo.OnCompleteListener {

    final Context context;

    AnalyticsInitListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete() {

        // 初始化Analytics
        AnalyticsSetup.setup(context);
    }

}
