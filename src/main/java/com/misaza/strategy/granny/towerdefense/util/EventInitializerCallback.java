/*
 * Initialization callback handed to the SDK config; it only keeps a reference to the initializer
 * that created it.
 */
package com.misaza.strategy.granny.towerdefense.util;

import sdk.core.events.listener.InitCallback;

class EventInitializerCallback implements InitCallback {

    final SdkInitializer initializer;

    EventInitializerCallback(SdkInitializer initializer) {
        this.initializer = initializer;
    }
}
