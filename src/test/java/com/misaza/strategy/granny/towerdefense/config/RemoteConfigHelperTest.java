/*
 * Checks that RemoteConfigHelper's getters return the given fallback or empty values while it is
 * not set up, and the XML defaults after init().
 */
package com.misaza.strategy.granny.towerdefense.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigHelperTest {

    @Test
    public void gettersAnswerFallbacksBeforeInitAndTheXmlDefaultsAfter() {
        // A null instance puts the helper back in its state before init.
        RemoteConfigHelper.mFirebaseRemoteConfig = null;
        assertEquals(7, RemoteConfigHelper.getValueByKey("cache_expiration", 7));
        assertEquals("", RemoteConfigHelper.getLevelConfig());

        RemoteConfigHelper.init();
        // Each of these would read 0 if the XML defaults were not loaded.
        assertEquals(3600, RemoteConfigHelper.getValueByKey("cache_expiration", 7));
        assertEquals(1, RemoteConfigHelper.getIapGuideTestType());
        assertEquals(0.4, RemoteConfigHelper.getAvgUsedPropRatio(), 1e-9);
    }
}
