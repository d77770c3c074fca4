package com.misaza.strategy.granny.towerdefense.service;

import android.content.Context;

import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Syncs the "river" config: on result 1 it stores the config under key_rv_cfg, the time of
 * receipt (ms) under rv_last_time and its life (s) under rv_expire_time, read by CheckRiverTask.
 */
public class LevelSyncQuery extends ServerQuery<JSONObject> {

    public LevelSyncQuery(Context context) {
        super(context, "config/river");
    }

    @Override
    JSONObject parse(JSONObject json, String... args) throws JSONException {
        if (json.getInt("result") == 1) {
            String config = json.getJSONObject("config").toString();
            long expired = json.getLong("expired");
            PrefsHelper.putString2(context, "key_rv_cfg", config);
            PrefsHelper.putLong2(context, "rv_last_time", System.currentTimeMillis());
            PrefsHelper.putLong2(context, "rv_expire_time", expired);
        }
        return json;
    }
}
