package com.misaza.strategy.granny.towerdefense.service;

import android.content.Context;

import org.json.JSONObject;

/**
 * Fetches the home screen config from the server; its "data" object goes to Unity.
 */
public class HomeConfigService extends ServerQuery<JSONObject> {

    public HomeConfigService(Context context) {
        super(context, "config/home");
    }

    @Override
    JSONObject parse(JSONObject json, String... args) {
        return json;
    }
}
