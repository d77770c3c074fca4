/*
 * Configures and starts the startup SDK. init fills an SdkConfig from the EncodedConstants values
 * plus fixed settings, attaches an init callback and an analytics sink that both keep this object,
 * registers a DelayedTask, and then hands the config to StartupManager. AnalyticsEventSink later
 * reads the stored context when events arrive.
 */
package com.misaza.strategy.granny.towerdefense.util;

import android.content.Context;

import sdk.core.remote.DelayedTask;
import app.startup.SdkConfig;
import app.startup.SdkRegistry;
import app.startup.StartupManager;

public class SdkInitializer {

    Context context;

    public SdkInitializer(Context context) {
        this.context = context;
    }

    public void init() {
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.setAppKey(EncodedConstants.appKey);
        sdkConfig.setTrackingId(EncodedConstants.trackingId);
        sdkConfig.setChannelKey(EncodedConstants.channelKey);
        // 50 * 1024 * 1024 evaluates to 52,428,800.
        sdkConfig.setCacheSize(50 * 1024 * 1024);
        sdkConfig.setRewardId(EncodedConstants.rewardId);
        sdkConfig.setAdUnitId(EncodedConstants.adUnitId);
        sdkConfig.setPixelId(EncodedConstants.pixelId);
        sdkConfig.setBannerId(EncodedConstants.bannerId);
        sdkConfig.setFetchKey(EncodedConstants.fetchKey);
        sdkConfig.putParam(EncodedConstants.sourceName, "245");
        sdkConfig.setHeader(EncodedConstants.trackingId, EncodedConstants.versionTag);
        sdkConfig.setDefault(EncodedConstants.trackingId, EncodedConstants.versionTag);
        sdkConfig.setVersionName("1.0.5");
        sdkConfig.setProjectId("YOUR_PROJECT_ID");
        sdkConfig.setInitCallback(new EventInitializerCallback(this));
        sdkConfig.setEventSink(new AnalyticsEventSink(this));
        SdkRegistry.getInstance().register(new DelayedTask(context,
                8));
        StartupManager.getInstance(context).start(sdkConfig);
    }
}
