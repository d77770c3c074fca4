package com.misaza.strategy.granny.towerdefense.service;

import android.content.Context;

import com.misaza.strategy.granny.towerdefense.model.ConfigResult;

import org.json.JSONObject;

/**
 * Loads the game config from the server: JSON with "result", "expired" and "config".
 */
public class ConfigService extends ServerQuery<ConfigResult> {

    public ConfigService(Context context) {
        super(context, "config/game");
    }

    public ConfigResult loadConfig() {
        return execute();
    }

    @Override
    ConfigResult parse(JSONObject json, String... args) {
        return new ConfigResult(json.toString());
    }
}
