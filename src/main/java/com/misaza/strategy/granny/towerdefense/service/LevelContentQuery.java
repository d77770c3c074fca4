/*
 * Downloads per-level content, caches it keyed by request id and level, and can tell Unity that a
 * level changed. buildRequest parses the level from args[0] into the level field, records an
 * analytics event and sends the stored version id for that level. parseResponse reads the same
 * field to save the returned version id and timestamp, cache a LevelContent and, when args[1] is
 * "1", send OnLevelInfoUpdate. Because level is instance state written in buildRequest and read in
 * parseResponse, each response is attributed to whichever level was built last on this instance.
 */
package com.misaza.strategy.granny.towerdefense.service;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.analytics.AnalyticsHelper;
import com.misaza.strategy.granny.towerdefense.model.LevelContent;
import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import lib.core.cache.CacheEntry;
import lib.core.cache.CacheStore;
import lib.core.http.client.RequestBuilder;
import lib.core.http.client.Response;
import lib.core.http.client.StringHandler;
import org.json.JSONObject;
import sdk.base.net.Endpoints;

public class LevelContentQuery extends sdk.base.net.BaseQuery<LevelContent> {

    public static final String CONTENT_PATH =
            sdk.base.util.codec.StringCipher.decode("Y29udC9sZXZjb250", "utf8");

    /**
     * Level number of the request most recently built; it starts at 1 and is reset to 1 whenever
     * args[0] is not an integer.
     */
    private int level = 1;

    public LevelContentQuery(Context context) {
        super(context, CONTENT_PATH);
    }

    /** The stored content of the level, else the server's; Unity is not notified. */
    public LevelContent findLevel(String level) {
        return fetch(level, "0");
    }

    /** Asks the server for the level, stored content or not; Unity is not notified. */
    public LevelContent requestLevelConfig(String level) {
        return execute(level, "0");
    }

    @Override
    protected LevelContent parseCache(CacheEntry cache, String httpMethod, String... args) {
        // Returns the cache entry's content as a LevelContent, the same type parseResponse stores.
        return cache.get(LevelContent.class);
    }

    @Override
    protected Response buildRequest(String requestId, String path, String... args) {

        try {
            level = Integer.parseInt(args[0]);
        } catch (Exception e) {
            level = 1;
        }

        AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level),
                "android_query_data");

        RequestBuilder builder = sdk.base.net.HttpHeaders.create(context, Endpoints.getHost());
        builder.handler(new StringHandler());
        builder.header(
                sdk.base.util.codec.StringCipher.decode("WC1Qb3dlci1CeQ==", "utf8"),
                DeviceInfo.buildDeviceInfoPayload(context));

        String version = PrefsHelper.getString2(context, "lvl_version_id" + level);
        // A stored version older than 365 days, which is 31536000000 ms, is replaced by "0"; the L
        // suffix makes the last multiplication long, since that product does not fit in an int.
        if (System.currentTimeMillis() -
                PrefsHelper.getLong2(context, "lvl_version_time" + level) > 365 * 24 * 60 * 60 * 1000L) {
            version = "0";
        }

        builder.path(path);
        builder.param("vid", version);
        builder.param("lev", level);
        return builder.build();
    }

    @Override
    protected LevelContent parseResponse(Response response, String requestId, String... args) {

        try {
            if (response != null && response.body() != null) {
                String str = (String) response.body();
                if (!TextUtils.isEmpty(str)) {
                    String shifted = sdk.base.util.codec.ShiftCipher.shift(str, -15);
                    JSONObject json = new JSONObject(shifted);
                    JSONObject dataJson = json.optJSONObject("data");

                    if (dataJson != null) {
                        // getString throws when vid is missing, and the catch turns that into a
                        // null result.
                        String vid = dataJson.getString("vid");
                        if (!TextUtils.isEmpty(vid)) {

                            AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level),
                                    "android_received_data");
                            PrefsHelper.putString2(context, "lvl_version_id" + level, vid);
                            PrefsHelper.putLong2(context, "lvl_version_time" + level, System.currentTimeMillis());

                            LevelContent content = new LevelContent();
                            String s = dataJson.toString();
                            content.setData(s);
                            // The cached entry lives 365 days and is keyed by requestId and the
                            // raw args[0] text, not the parsed level.
                            CacheStore.put("temp", 365 * 24 * 60 * 60 * 1000L, content, requestId, args[0]);

                            // args[1] must exist; findLevel and requestLevelConfig both pass "0",
                            // so only callers passing "1" reach Unity.
                            if (args[1].equalsIgnoreCase("1")) {
                                UnityPlayer.UnitySendMessage("GameMaster(Clone)",
                                        "OnLevelInfoUpdate", String.valueOf(level));
                            }

                            return content;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return null;
    }


}
