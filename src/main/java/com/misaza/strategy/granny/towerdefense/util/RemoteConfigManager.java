/*
 * Wraps Firebase Remote Config as a lazily created singleton. The first getInstance call turns
 * developer mode off and loads defaults from the remote_config_defaults XML. fetch requests new
 * values with a one-hour cache, and RemoteConfigFetchListener optionally activates them when the
 * fetch completes. activate can also be called directly to apply the last fetched values.
 */
package com.misaza.strategy.granny.towerdefense.util;

import com.misaza.strategy.granny.towerdefense.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {

    private static RemoteConfigManager instance = null;

    /**
     * Package-private so RemoteConfigFetchListener can activate through it.
     */
    FirebaseRemoteConfig remoteConfig;

    private RemoteConfigManager() {
    }

    // 单例模式
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
            // Configuration runs right after construction, so every instance handed out already
            // has its settings and defaults applied.
            instance.initConfig();
        }

        return instance;
    }

    private void initConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public boolean activate() {
        // Returns the Firebase result, which is false when no newer fetched values were waiting.
        return remoteConfig.activateFetched();
    }

    public void fetch(boolean activeateOn) {
        FirebaseRemoteConfig firebaseRemoteConfig = remoteConfig;
        FirebaseRemoteConfigInfo remoteConfigInfo = firebaseRemoteConfig.getInfo();
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (remoteConfigInfo.getConfigSettings().isDeveloperModeEnabled()) {
            // initConfig turns developer mode off, so on this path the 3600-second expiry is kept.
            cacheExpiration = 0;
        }
        Task<Void> ret = firebaseRemoteConfig.fetch(cacheExpiration);
        // The fetch alone does not change the active values; they change only when activeateOn is
        // true or activate is called later.
        ret.addOnCompleteListener(new RemoteConfigFetchListener(this, activeateOn));
    }



}
