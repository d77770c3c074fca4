/*
 * Asks the server for its current time and returns the ts field of the shift-decoded JSON reply as
 * a Long. The request carries no parameters or device header, and parseCache returns null, so no
 * stored value is used.
 */
package com.misaza.strategy.granny.towerdefense.service;

import android.content.Context;

import lib.core.cache.CacheEntry;
import lib.core.http.client.RequestBuilder;
import lib.core.http.client.Response;
import lib.core.http.client.StringHandler;
import sdk.base.net.Endpoints;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeQuery extends sdk.base.net.BaseQuery<Long> {

    public ServerTimeQuery(Context context) {
        super(context, Endpoints.getTimePath());
    }

    @Override
    protected Response buildRequest(String requestId, String path, String... args) {
        RequestBuilder builder = sdk.base.net.HttpHeaders.create(context, Endpoints.getHost(),
                sdk.base.net.Endpoints.UrlType.BASE_IF);
        builder.handler(new StringHandler());

        builder.path(path);
        return builder.build();
    }

    @Override
    protected Long parseResponse(Response response, String requestId, String... args) {

        if (response != null) {
            Object obj = response.body();
            if (obj != null) {

                String result = obj.toString();
                try {
                    JSONObject json = new JSONObject(sdk.base.util.codec.ShiftCipher.shift(result, -15));
                    // A reply without ts gives -1, the same value returned for a null response, a
                    // null body or unparsable JSON, so callers can treat -1 as no time.
                    return json.optLong("ts", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return -1L;
    }

    @Override
    protected Long parseCache(CacheEntry cache, String requestId, String... args) {
        return null;
    }
}
