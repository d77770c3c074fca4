package com.misaza.strategy.granny.towerdefense.api.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yz.common.re.ReferrerHelper;

import e.D;
import e.E;
import e.L;
import e.P;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

import sdk.core.common.channel.ChannelReader;
import sdk.core.common.codec.StringCodec;
import sdk.core.common.codec.TextCipher;
import sdk.core.common.util.DeviceIdentity;
import sdk.core.common.util.DeviceUtils;
import sdk.core.common.util.InstallState;

/**
 * Attaches an encoded device-info header to every request before passing it down the chain.
 */
public class CommonParamsInterceptor implements E {
    Context context;

    public CommonParamsInterceptor(Context paramContext) {
        this.context = paramContext;
    }

    // Collects device and app details into JSON and returns it encoded for the request header.
    private static String buildDeviceInfo(Context paramContext) {
        String str;
        try {
            String[] arrayOfString = DeviceIdentity.getIds(paramContext);
            // An empty first identity id switches both "gd" and "ss" to fallback values.
            boolean bool = TextUtils.isEmpty(arrayOfString[0]);
            JSONObject jSONObject = new JSONObject();
            String userId = DeviceUtils.getUserId(paramContext);
            jSONObject.put("sv", Build.VERSION.SDK_INT);
            jSONObject.put("de", Build.MODEL);
            jSONObject.put("ud", userId);
            jSONObject.put("cn", ChannelReader.getChannel(paramContext));
            jSONObject.put("cv", DeviceUtils.getClientVersion(paramContext));
            jSONObject.put("ad", "");
            String str1 = arrayOfString[0];
            // "gd" falls back to the default id when the first identity id is empty.
            if (bool)
                str1 = DeviceUtils.getDefaultId(paramContext);
            jSONObject.put("gd", str1);
            jSONObject.put("nt", DeviceUtils.getNetworkType(paramContext));
            jSONObject.put("it", getInstallTime(paramContext));
            jSONObject.put("li", getDeviceToken(paramContext));
            boolean bool1 = DeviceIdentity.isFlagSet(paramContext);
            // "hf" is sent as the number 1 or 0, not a JSON boolean.
            byte b1 = 0;
            byte b2 = b1;
            if (bool1)
                b2 = 1;
            jSONObject.put("hf", b2);
            jSONObject.put("iv", InstallState.getInstance(paramContext).getInstallVersion());
            jSONObject.put("hl", Locale.getDefault().toString());
            String str2 = ReferrerHelper.get(paramContext);
            // "rs" is always present and is "" when no referrer exists.
            if (!TextUtils.isEmpty(str2)) {
                jSONObject.put("rs", str2);
            } else {
                jSONObject.put("rs", "");
            }
            String str3;
            // "ss" uses the second identity id only when the first was present, otherwise the
            // install id. It is "" when that is empty.
            if (bool) {
                str3 = getInstallId(paramContext);
            } else {
                str3 = arrayOfString[1];
            }
            if (TextUtils.isEmpty(str3)) {
                jSONObject.put("ss", "");
            } else {
                jSONObject.put("ss", str3);
            }
            // Order matters: identity encode, then cipher with 15, then string-encode the bytes.
            // Reordering changes the header value.
            str = StringCodec.encode(TextCipher.encrypt(DeviceIdentity.encode(jSONObject.toString()), 15).getBytes());
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any failure sends the literal text "null" as the header value; the header is still
            // added.
            str = "null";
        }
        return str;
    }

    public static long getDeviceToken(Context paramContext) {
        return InstallState.getInstance(paramContext).getDeviceToken();
    }

    public static String getInstallId(Context paramContext) {
        return InstallState.getInstance(paramContext).getInstallId();
    }

    public static long getInstallTime(Context paramContext) {
        return InstallState.getInstance(paramContext).getInstallTime();
    }

    @Override
    public P a(E.a_2 paramChain) throws IOException {
        // Rebuilt on every request, so identity and install state are read again each call.
        String str = buildDeviceInfo(this.context);
        L request = paramChain.b();
        D.a_2 url = request.g().i();
        L.a_2 builder = request.f();
        // The header name is kept encoded and decoded at call time.
        builder.a(StringCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), str);
        builder.a(url.a());
        return paramChain.a(builder.a());
    }
}
