/*
 * Wraps one shared FirebaseRemoteConfig instance behind static getters. init builds it with
 * developer mode off and the XML defaults. fetchConfig calls init if needed, fetches using a cache
 * age read from the config itself, and passes completion to FetchCompleteListener, which reads
 * this class's static field directly. Most getters check that field for null, so callers before
 * init get a hard-coded fallback instead of an exception. updateLevelConfig does no such check and
 * assumes init has already run.
 */
package com.misaza.strategy.granny.towerdefense.config;

import android.util.Log;

import com.misaza.strategy.granny.towerdefense.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import common.util.crypto.cipher.StringCipher;

public class RemoteConfigHelper {

    /**
     * Shared with FetchCompleteListener in this package. While it is null, every null-checking
     * getter returns its hard-coded fallback.
     */
    static FirebaseRemoteConfig mFirebaseRemoteConfig;

    public static void init() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // The XML defaults are what getters return for keys that have not yet been fetched and
        // activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public static void fetchConfig() {
        if(null == mFirebaseRemoteConfig) {
            init();
        }

        if(null == mFirebaseRemoteConfig) {
            return;
        }
        // The cache age, in seconds, is itself a Remote Config value. Until a fetch has been
        // activated, it comes from the XML defaults.
        long cacheExpiration = mFirebaseRemoteConfig.getLong("cache_expiration");
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        // The fetch completes asynchronously. Getters see the new values only after
        // FetchCompleteListener activates them.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new FetchCompleteListener());
    }

    public static boolean isKeyEnable(String key) {
        if(null != mFirebaseRemoteConfig) {
            return mFirebaseRemoteConfig.getBoolean(key);
        }
        return false;
    }

    public static String getStringByKey(String key) {
        if(null != mFirebaseRemoteConfig) {
            return mFirebaseRemoteConfig.getString(key);
        }
        return "";
    }

    public static float getFloatValueByKey(String key, float defaultValue) {
        //Not support float type in config, so use double instead.
        if(null != mFirebaseRemoteConfig) {
            return (float)(mFirebaseRemoteConfig.getDouble(key));
        }
        return defaultValue;
    }

    public static int getValueByKey(String key, int defaultValue) {
        if(null != mFirebaseRemoteConfig) {
            // The long is cast to int, so values outside the int range wrap. defaultValue is used
            // only when the instance is null; an absent key yields the library's own default
            // instead.
            return (int) mFirebaseRemoteConfig.getLong(key);
        }
        return defaultValue;
    }

    public static int getValueByKey(String key) {//default value is zero if remote config is not initialized.
        if(null != mFirebaseRemoteConfig) {
            return (int) mFirebaseRemoteConfig.getLong(key);
        }
        return 0;
    }

    public static boolean isUserBehaviorLogEnable() {
        if(null != mFirebaseRemoteConfig) {
            return mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable");
        }
        return false;
    }



    /**
     * Returns a fixed value that StringCipher decrypts from an embedded string. It does not read
     * Remote Config.
     */
    public static String getADWLID() {
        return StringCipher.decrypt("NjJFMThEMEE0RUQ0NDdGNDZDRTRDQTBDQUM1MEI2NkI=", "utf8");
    }

    public static String getADWDTKN() {
        return StringCipher.decrypt("LWE2QTRHMEpqZldSU0lrb0xnVzlRdw==", "utf8");
    }

    /**
     * Always true, whatever Remote Config holds.
     */
    public static boolean isADWCheckLogEnable() {
        return true;
    }

    public static double getAvgUsedPropRatio() {
        if(null != mFirebaseRemoteConfig) {
            return mFirebaseRemoteConfig.getDouble("avgusprat");
        }
        // 0.4 applies only before init. After init, an absent key resolves through the XML
        // defaults or the library default.
        return 0.4;
    }

    public static boolean isLvDfItfFucEnable() {
        if(null != mFirebaseRemoteConfig) {
            return mFirebaseRemoteConfig.getBoolean("lvdfitf");
        }
        return false;
    }

    public static int getPurchasedGuideTestType() {
        if(null != mFirebaseRemoteConfig) {
            return (int) mFirebaseRemoteConfig.getLong("pchd_guide_type");
        }

        return 1;
    }

    public static int getAdLimitCount() {
        if(null != mFirebaseRemoteConfig) {
            return (int) mFirebaseRemoteConfig.getLong("adv_cnt");
        }

        return 0;
    }

    public static int getAdLimitTime() {
        if(null != mFirebaseRemoteConfig) {
            return (int) mFirebaseRemoteConfig.getLong("adlmt_time");
        }

        return 0;
    }

    public static int getAdTestType() {
        if(null != mFirebaseRemoteConfig) {
            return (int) mFirebaseRemoteConfig.getLong("almt_test_type");
        }

        return 1;
    }

    public static int getAdChestTestType() {
        if(null != mFirebaseRemoteConfig) {
            return (int) mFirebaseRemoteConfig.getLong("adcht_type");
        }

        return 1;
    }

    public static int getIapGuideTestType() {
        if(null != mFirebaseRemoteConfig) {
            return (int) mFirebaseRemoteConfig.getLong("ipso_test_mode");
        }

        return 1;
    }

    public static String getLevelConfig() {
        if (null != mFirebaseRemoteConfig) {
            return mFirebaseRemoteConfig.getString("lv_cfg");
        }

        return "";
    }

    /**
     * Called from FetchCompleteListener after every fetch, whether it succeeded or not. It only
     * logs four flag and counter values, reading them without a null check, so init must have run
     * first.
     */
    static void updateLevelConfig() {
        Log.e("zf_bug", "Android UpdateLevelConfig isBehaviourLogEnable:" + mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable")
        + " isAdClickCntLogEnable:" + mFirebaseRemoteConfig.getBoolean("evt_fb_rvc_on") +
        " fbAdClickCntValue:" + (int) mFirebaseRemoteConfig.getLong("evt_fb_rvc") +
        " adwAdClickCntValue:" + (int) mFirebaseRemoteConfig.getLong("evt_aw_rvc"));
    }
}
