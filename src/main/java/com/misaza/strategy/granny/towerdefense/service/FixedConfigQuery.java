/*
 * Sends the same request and parses the same response shape as the general config query, but
 * against a fixed-config path, and it forwards three caller arguments as the level, hint and error
 * parameters. Responses are shift-decoded and parsed into a JSONObject. The cache is never
 * consulted because parseCache returns null.
 */
package com.misaza.strategy.granny.towerdefense.service;

import android.content.Context;
import android.text.TextUtils;

import lib.core.cache.CacheEntry;
import lib.core.http.client.RequestBuilder;
import lib.core.http.client.Response;
import lib.core.http.client.StringHandler;
import org.json.JSONObject;

public class FixedConfigQuery extends sdk.base.net.BaseQuery<JSONObject> {

    public FixedConfigQuery(Context context) {
        super(context, "config/fixed/query");
    }

    @Override
    protected Response buildRequest(String requestId, String path, String... args) {
        RequestBuilder builder = sdk.base.net.HttpHeaders.create(context,
                "https://config.example", sdk.base.net.Endpoints.UrlType.BASE_IF);
        builder.handler(new StringHandler());
        builder.header(
                sdk.base.util.codec.StringCipher.decode("WC1Qb3dlci1CeQ==", "utf8"),
                DeviceInfo.buildDeviceInfoPayload(context));

        builder.path(path);
        builder.param("appid", "YOUR_APP_ID");
        // args must hold at least three elements; with fewer, buildRequest throws
        // ArrayIndexOutOfBoundsException before any request exists.
        builder.param("level", args[0]);
        builder.param("hint", args[1]);
        builder.param("error", args[2]);
        return builder.build();
    }

    @Override
    protected JSONObject parseResponse(Response response, String requestId, String... args) {

        try {
            if (response != null && response.body() != null) {
                String str = (String) response.body();
                if (!TextUtils.isEmpty(str)) {
                    String shifted = sdk.base.util.codec.ShiftCipher.shift(str, -15);
                    JSONObject json = new JSONObject(shifted);
                    return json;
                }
            }
        } catch (Exception e) {
        }

        // Null covers a null response, an empty body and any failure while shifting or parsing,
        // since the catch above discards the exception.
        return null;
    }

    @Override
    protected JSONObject parseCache(CacheEntry cache, String requestId, String... args) {
        return null;
    }
}
