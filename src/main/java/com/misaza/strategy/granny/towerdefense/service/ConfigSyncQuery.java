/*
 * Requests config/hill through ServerQuery. The force flag is fixed at construction, so a forced
 * sync and a normal sync need separate instances.
 */
package com.misaza.strategy.granny.towerdefense.service;

import android.content.Context;

import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

import lib.core.http.client.RequestBuilder;

/**
 * Syncs the "hill" switch: on result 1 its value is stored under key_hill, read by isHill.
 */
public class ConfigSyncQuery extends ServerQuery<JSONObject> {

    private final boolean force;

    public ConfigSyncQuery(Context context, boolean force) {
        super(context, "config/hill");
        this.force = force;
    }

    @Override
    void addParams(RequestBuilder builder, String... args) {
        // true is sent as 1 and false as 0.
        builder.param("force", force ? 1 : 0);
    }

    @Override
    JSONObject parse(JSONObject json, String... args) throws JSONException {
        // getInt throws JSONException when result or hill is missing or not numeric, so a result-1
        // answer without hill stores nothing and parse fails.
        if (json.getInt("result") == 1) {
            PrefsHelper.putInt2(context, "key_hill", json.getInt("hill"));
        }
        return json;
    }
}
