/*
 * Fetches a JSON config object over HTTP through the BaseQuery pipeline: buildRequest assembles a
 * request carrying an encoded device payload header, the app id and the install time in seconds,
 * and parseResponse turns the returned string into a JSONObject. parseCache always returns null,
 * so no stored reply is ever used in place of a network one.
 */
package com.misaza.strategy.granny.towerdefense.service;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.util.Utility;

import lib.core.cache.CacheEntry;
import lib.core.http.client.RequestBuilder;
import lib.core.http.client.Response;
import lib.core.http.client.StringHandler;
import org.json.JSONObject;

public class ConfigQuery extends sdk.base.net.BaseQuery<JSONObject> {

    public ConfigQuery(Context context) {
        super(context, "config/query");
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
        builder.param("inst", getInstallTimeSeconds());
        return builder.build();
    }

    private long getInstallTimeSeconds() {
        // Integer division by 1000 truncates the remainder, so 1700000000999 yields 1700000000.
        return Utility.getInstallTime() / 1000;
    }

    @Override
    protected JSONObject parseResponse(Response response, String requestId, String... args) {

        try {
            if (response != null && response.body() != null) {
                String str = (String) response.body();
                if (!TextUtils.isEmpty(str)) {
                    // The body goes through ShiftCipher.shift with -15 before parsing; an empty
                    // body or any failure while shifting or parsing falls through to the null
                    // return, because the catch discards the exception.
                    String shifted = sdk.base.util.codec.ShiftCipher.shift(str, -15);
                    JSONObject json = new JSONObject(shifted);
                    return json;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    protected JSONObject parseCache(CacheEntry cache, String requestId, String... args) {
        return null;
    }
}
