package com.misaza.strategy.granny.towerdefense.service;

import android.content.Context;

import org.json.JSONObject;

import lib.core.http.client.RequestBuilder;

/**
 * Asks the server whether a gift code is valid. Its answer goes to Unity as it is; null when
 * there is none.
 */
public class GiftCodeService extends ServerQuery<JSONObject> {

    public GiftCodeService(Context context) {
        super(context, "gift/verify");
    }

    public JSONObject verify(String code) {
        return execute(code);
    }

    @Override
    void addParams(RequestBuilder builder, String... args) {
        builder.param("code", args[0]);
    }

    @Override
    JSONObject parse(JSONObject json, String... args) {
        return json;
    }
}
