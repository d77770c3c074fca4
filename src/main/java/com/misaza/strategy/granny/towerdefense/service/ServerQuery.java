package com.misaza.strategy.granny.towerdefense.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import lib.core.cache.CacheEntry;
import lib.core.http.client.RequestBuilder;
import lib.core.http.client.Response;
import lib.core.http.client.StringHandler;
import sdk.base.net.Endpoints;

/**
 * A request to the game's server in the way of ConfigQuery: the device header, the path and the
 * query's params; the answer is shifted by -15 and read as JSON. Nothing is cached.
 */
abstract class ServerQuery<T> extends sdk.base.net.BaseQuery<T> {

    ServerQuery(Context context, String path) {
        super(context, path);
    }

    /** Adds the params of the query to the request; none by default. */
    void addParams(RequestBuilder builder, String... args) {
    }

    /** Reads the decoded answer. Not called without a body or for one that is not JSON. */
    abstract T parse(JSONObject json, String... args) throws JSONException;

    @Override
    protected Response buildRequest(String requestId, String path, String... args) {
        RequestBuilder builder = sdk.base.net.HttpHeaders.create(context, Endpoints.getHost());
        builder.handler(new StringHandler());
        builder.header(
                sdk.base.util.codec.StringCipher.decode("WC1Qb3dlci1CeQ==", "utf8"),
                DeviceInfo.buildDeviceInfoPayload(context));
        builder.path(path);
        addParams(builder, args);
        return builder.build();
    }

    @Override
    protected T parseResponse(Response response, String requestId, String... args) {
        if (response == null || TextUtils.isEmpty((String) response.body())) {
            return null;
        }
        try {
            return parse(new JSONObject(
                    sdk.base.util.codec.ShiftCipher.shift((String) response.body(), -15)), args);
        } catch (JSONException e) {
            Log.w("ServerQuery", requestId + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    protected T parseCache(CacheEntry cache, String requestId, String... args) {
        return null;
    }
}
