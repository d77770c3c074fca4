/*
 * Collects the app's SDK setup into one mutable Settings holder. Each setter writes one field, and
 * putParam, setHeader and setDefault each add an entry to their map. Nothing is checked or copied,
 * so a null argument is stored as null, and the callbacks are kept by reference. ReferrerListener
 * and StartupWorker read eventSink from the settings and skip tracking when it is null, so an
 * unset sink only silences those events.
 */
package app.startup;

import java.util.HashMap;
import java.util.Map;

import app.core.event.EventHandler;
import sdk.core.events.listener.EventSink;
import sdk.core.events.listener.InitCallback;

/**
 * What the app gives the SDK at the start; StartupManager hands the settings out.
 */
public class SdkConfig {

    public static class Settings {
        /**
         * Plain public fields: each string stays null until its setter runs.
         */
        public String appKey, trackingId, channelKey, rewardId, adUnitId, pixelId, bannerId, fetchKey;
        public String versionName, projectId;
        /**
         * Stays 0 unless setCacheSize is called.
         */
        public int cacheSize;
        /**
         * The three maps are final and created with the object, so they are never null; this class
         * only adds entries and never removes them.
         */
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> defaults = new HashMap<>();
        public InitCallback initCallback;
        public EventSink eventSink;
        public EventHandler eventHandler;
    }

    /**
     * Final, so every setter writes into this one shared instance.
     */
    public final Settings settings = new Settings();

    public void setAppKey(String appKey) {
        settings.appKey = appKey;
    }

    public void setTrackingId(String trackingId) {
        settings.trackingId = trackingId;
    }

    public void setChannelKey(String channelKey) {
        settings.channelKey = channelKey;
    }

    public void setCacheSize(int cacheSize) {
        settings.cacheSize = cacheSize;
    }

    public void setRewardId(String rewardId) {
        settings.rewardId = rewardId;
    }

    public void setAdUnitId(String adUnitId) {
        settings.adUnitId = adUnitId;
    }

    public void setPixelId(String pixelId) {
        settings.pixelId = pixelId;
    }

    public void setBannerId(String bannerId) {
        settings.bannerId = bannerId;
    }

    public void setFetchKey(String fetchKey) {
        settings.fetchKey = fetchKey;
    }

    /**
     * This is a HashMap put, so a second call with the same name replaces the earlier value; a
     * null name or value is accepted.
     */
    public void putParam(String name, String value) {
        settings.params.put(name, value);
    }

    public void setHeader(String name, String value) {
        settings.headers.put(name, value);
    }

    public void setDefault(String name, String value) {
        settings.defaults.put(name, value);
    }

    public void setVersionName(String versionName) {
        settings.versionName = versionName;
    }

    public void setProjectId(String projectId) {
        settings.projectId = projectId;
    }

    public void setInitCallback(InitCallback initCallback) {
        settings.initCallback = initCallback;
    }

    public void setEventSink(EventSink eventSink) {
        settings.eventSink = eventSink;
    }

    public void setEventHandler(EventHandler eventHandler) {
        settings.eventHandler = eventHandler;
    }
}
