package com.misaza.strategy.granny.towerdefense.service;

import android.content.Context;

import org.json.JSONObject;

import lib.core.http.client.RequestBuilder;

/**
 * Asks the server to verify a purchase token: type 1 answers data.consumptionState, type 2
 * data.paymentState. Null when there is no answer.
 */
public class PurchaseVerifyService extends ServerQuery<JSONObject> {

    public PurchaseVerifyService(Context context) {
        super(context, "purchase/verify");
    }

    public JSONObject verify(String type, String productId, String token) {
        return execute(type, productId, token);
    }

    @Override
    void addParams(RequestBuilder builder, String... args) {
        builder.param("type", args[0]);
        builder.param("pid", args[1]);
        builder.param("token", args[2]);
    }

    @Override
    JSONObject parse(JSONObject json, String... args) {
        return json;
    }
}
