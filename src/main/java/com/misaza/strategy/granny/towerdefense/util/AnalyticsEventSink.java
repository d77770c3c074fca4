/*
 * Forwards events from the SDK's EventSink interface to the app's analytics helpers. Three-string
 * events go to AnalyticsHelper, and named events with a Bundle go to FirebaseAnalyticsHelper once
 * it has the initializer's context.
 */
package com.misaza.strategy.granny.towerdefense.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.analytics.AnalyticsHelper;
import com.misaza.strategy.granny.towerdefense.analytics.FirebaseAnalyticsHelper;

import sdk.core.events.listener.EventSink;

class AnalyticsEventSink implements EventSink {

    /**
     * Holds the owning initializer so the Firebase path can read its context when an event
     * arrives.
     */
    final SdkInitializer initializer;

    AnalyticsEventSink(SdkInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void track(String category, String label, String data) {
        AnalyticsHelper.sendEvents(category, label, data);
    }

    @Override
    public void track(String eventName, Bundle eventArgs) {
        // Events with a null or empty name are dropped without sending anything.
        if (!TextUtils.isEmpty(eventName)) {
            // Called only for its side effect; the returned instance is unused, and sendEvent is
            // then called statically.
            FirebaseAnalyticsHelper.getInstance(initializer.context);
            FirebaseAnalyticsHelper.sendEvent(eventName,
                    eventArgs);
        }
    }
}
