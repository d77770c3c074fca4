/*
 * Reads per-install state and device properties and packs them into one encoded string that the
 * query classes send as a request header. The three getters each read from InstallState, and
 * buildDeviceInfoPayload combines them with ad ids, build, channel, network, locale and optional
 * group tags into a JSONObject before encoding. On any exception the payload becomes the literal
 * text "null".
 */
package com.misaza.strategy.granny.towerdefense.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.analytics.AnalyticsHelper;
import com.yz.common.re.ReInfo;

import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfo {

    public static long getInstallTime(Context context) {
        return sdk.base.util.tools.InstallState.get(context).installTime();
    }

    public static long getLaunchCount(Context context) {
        return sdk.base.util.tools.InstallState.get(context).launchCount();
    }

    public static String getSessionKey(Context context) {
        return sdk.base.util.tools.InstallState.get(context).sessionKey();
    }

    public static String buildDeviceInfoPayload(Context context) {

        try {
            String[] ids = sdk.base.util.tools.PayloadUtils.getAdIds(context);
            // Index 0 of the ad id array decides the fallback path: when it is empty, the device
            // id stands in for gd and the session key stands in for ss below.
            boolean isAdRelatedIdsOk = !TextUtils.isEmpty(ids[0]);
            String gaid = isAdRelatedIdsOk ? ids[0] : sdk.base.util.tools.AppInfo.getDeviceId(context);

            JSONObject json = new JSONObject();

            String userId = sdk.base.util.tools.AppInfo.getUserId(context);
            json.put("sv", Build.VERSION.SDK_INT);
            json.put("de", Build.MODEL);
            json.put("ud", userId);
            json.put("cn", sdk.base.util.channel.ChannelInfo.getChannel(context));
            json.put("cv", sdk.base.util.tools.AppInfo.getVersionName(context));
            // ad carries the Android id only when gaid ended up empty, meaning both the ad id and
            // the device id were empty; otherwise it is an empty string.
            json.put("ad", TextUtils.isEmpty(gaid) ? sdk.base.util.tools.AppInfo.getAndroidId(context) : "");
            json.put("gd", gaid);
            json.put("nt", sdk.base.util.tools.AppInfo.getNetworkType(context));
            json.put("it", getInstallTime(context));
            json.put("li", getLaunchCount(context));
            json.put("hf", sdk.base.util.tools.PayloadUtils.isFlagged(context) ? 1 : 0);
            json.put("iv", sdk.base.util.tools.InstallState.get(context).installVersion());
            json.put("hl", Locale.getDefault().toString());

            // rs and ss are always present in the JSON, as empty strings when their sources are
            // empty, whereas tags is added only when the group JSON is non-null and has at least
            // one entry.
            String rs = ReInfo.get(context);
            if (!TextUtils.isEmpty(rs)) {
                json.put("rs", rs);
            } else {
                json.put("rs", "");
            }

            String ss = isAdRelatedIdsOk ? ids[1] : getSessionKey(context);
            if (!TextUtils.isEmpty(ss)) {
                json.put("ss", ss);
            } else {
                json.put("ss", "");
            }

            if (AnalyticsHelper.mUserGroupJson != null && AnalyticsHelper.mUserGroupJson.length() > 0) {
                json.put("tags", AnalyticsHelper.mUserGroupJson);
            }

            // Order is encodeString, then shift by +15, then TextCodec.toText of the bytes.
            // Decoding must undo these steps in reverse.
            return sdk.core.common.codec.TextCodec.toText(
                    sdk.base.util.codec.ShiftCipher.shift(sdk.base.util.tools.PayloadUtils.encodeString(json.toString()), 15).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "null";
    }

}
