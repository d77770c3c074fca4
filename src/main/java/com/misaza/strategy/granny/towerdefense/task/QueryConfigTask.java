/*
 * Returns the stored test config string immediately and, as a side effect, starts a background
 * UserGroupFetchTask to refresh it. getConfig never forces an update, so it starts a fetch only
 * when nothing is stored.
 */
package com.misaza.strategy.granny.towerdefense.task;

import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.MyApplication;
import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;

public class QueryConfigTask {

    public static final String KEY_TEST_CONFIG = "tst_cfg";
    public static final String KEY_LAST_TEST_CONFIG_UPDATE_TIME = "lst_tst_cfg_tim";
    public static final String KEY_TEST_CONFIG_EXPIRE_TIME = "tst_cfg_exp_tim";

    public static String getConfig() {
        return queryConfig(false);
    }

    public static String queryConfig(boolean needsUpdate) {

        String config = PrefsHelper.getString2(MyApplication.instance, KEY_TEST_CONFIG);
        long time = PrefsHelper.getLong2(MyApplication.instance, KEY_LAST_TEST_CONFIG_UPDATE_TIME);
        long expire = PrefsHelper.getLong2(MyApplication.instance, KEY_TEST_CONFIG_EXPIRE_TIME);

        // With needsUpdate true, a last update at time T and expire 3600000, a call at T+3600001
        // starts a fetch; the caller still receives the old config because the fetch finishes
        // later.
        if (TextUtils.isEmpty(config) ||
                (needsUpdate && (System.currentTimeMillis() - time > expire))) {
            UserGroupFetchTask task = new UserGroupFetchTask();
            task.execute();
        }

        return config;
    }
}
