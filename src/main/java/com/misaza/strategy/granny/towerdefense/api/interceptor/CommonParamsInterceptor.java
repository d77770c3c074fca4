/*
 * Adds a header carrying encoded device and app details to each request that passes through it.
 * intercept rebuilds the details for every request with buildDeviceInfo. That method gathers SDK
 * level, model, user and channel ids, version name, the ids from PayloadUtils.getAdIds or
 * fallbacks, network type, install data, locale and referrer into JSON, then encodes the text.
 */
package com.misaza.strategy.granny.towerdefense.api.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yz.common.re.ReInfo;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

import sdk.base.util.channel.ChannelInfo;
import sdk.base.util.codec.ShiftCipher;
import sdk.base.util.tools.AppInfo;
import sdk.base.util.tools.InstallState;
import sdk.base.util.tools.PayloadUtils;
import sdk.core.common.codec.StringCodec;
import sdk.core.common.codec.TextCodec;

public class CommonParamsInterceptor implements Interceptor {
    Context context;

    public CommonParamsInterceptor(Context paramContext) {
        this.context = paramContext;
    }

    // Collects device and app details into JSON and returns it encoded for the request header.
    private static String buildDeviceInfo(Context paramContext) {
        String deviceInfo;
        try {
            String[] adIds = PayloadUtils.getAdIds(paramContext);
            // When the first id is empty, both gd and ss switch to fallbacks: gd to the device id
            // and ss to the install session key.
            boolean noAdId = TextUtils.isEmpty(adIds[0]);
            JSONObject jSONObject = new JSONObject();
            String userId = AppInfo.getUserId(paramContext);
            jSONObject.put("sv", Build.VERSION.SDK_INT);
            jSONObject.put("de", Build.MODEL);
            jSONObject.put("ud", userId);
            jSONObject.put("cn", ChannelInfo.getChannel(paramContext));
            jSONObject.put("cv", AppInfo.getVersionName(paramContext));
            jSONObject.put("ad", "");
            String gaid = adIds[0];
            if (noAdId)
                gaid = AppInfo.getDeviceId(paramContext);
            jSONObject.put("gd", gaid);
            jSONObject.put("nt", AppInfo.getNetworkType(paramContext));
            jSONObject.put("it", getInstallTime(paramContext));
            jSONObject.put("li", getDeviceToken(paramContext));
            // Sent as 1 or 0 rather than a boolean.
            jSONObject.put("hf", PayloadUtils.isFlagged(paramContext) ? 1 : 0);
            jSONObject.put("iv", InstallState.get(paramContext).installVersion());
            jSONObject.put("hl", Locale.getDefault().toString());
            String referrer = ReInfo.get(paramContext);
            // A missing referrer is sent as an empty string, so the rs key is always present.
            if (!TextUtils.isEmpty(referrer)) {
                jSONObject.put("rs", referrer);
            } else {
                jSONObject.put("rs", "");
            }
            String ss;
            if (noAdId) {
                ss = getInstallId(paramContext);
            } else {
                ss = adIds[1];
            }
            // ss is likewise always present, and empty when no value was found.
            if (TextUtils.isEmpty(ss)) {
                jSONObject.put("ss", "");
            } else {
                jSONObject.put("ss", ss);
            }
            // The JSON text goes through PayloadUtils.encodeString, then ShiftCipher.shift with
            // 15, then TextCodec.toText over the resulting bytes. A reader must undo these steps
            // in reverse order.
            deviceInfo = TextCodec.toText(ShiftCipher.shift(PayloadUtils.encodeString(jSONObject.toString()), 15).getBytes());
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any failure sends the literal text "null" as the header value instead of failing the
            // request.
            deviceInfo = "null";
        }
        return deviceInfo;
    }

    public static long getDeviceToken(Context paramContext) {
        // Returns InstallState's launch count, which is sent as li.
        return InstallState.get(paramContext).launchCount();
    }

    public static String getInstallId(Context paramContext) {
        // Returns the session key, which buildDeviceInfo uses as ss when the first id is empty.
        return InstallState.get(paramContext).sessionKey();
    }

    public static long getInstallTime(Context paramContext) {
        return InstallState.get(paramContext).installTime();
    }

    @Override
    public Response intercept(Interceptor.Chain paramChain) throws IOException {
        String deviceInfo = buildDeviceInfo(this.context);
        Request request = paramChain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        Request.Builder builder = request.newBuilder();
        // The header name is decoded from a stored string on every call. addHeader appends, so any
        // existing header of that name stays.
        builder.addHeader(StringCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), deviceInfo);
        // The URL is set back from a builder with no changes.
        builder.url(url.build());
        return paramChain.proceed(builder.build());
    }
}
