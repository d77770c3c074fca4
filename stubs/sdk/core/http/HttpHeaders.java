// Stand-in for the maker's SDK HttpHeaders: the device header for the game's own requests, the given JSON
// (or a new one) with the install's ids, version, network and language, shifted +15 and written as hex.
package sdk.core.http;

import android.content.Context;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.base.util.codec.ShiftCipher;
import sdk.base.util.tools.AppInfo;
import sdk.core.common.codec.TextCodec;

public class HttpHeaders {

    public static String build(Context context, JSONObject extra) {
        try {
            JSONObject json = extra != null ? extra : new JSONObject();
            json.put("ud", AppInfo.getUserId(context));
            json.put("cv", AppInfo.getVersionName(context));
            json.put("nt", AppInfo.getNetworkType(context));
            json.put("hl", Locale.getDefault().toString());
            return TextCodec.toText(ShiftCipher.shift(json.toString(), 15).getBytes());
        } catch (JSONException e) {
            return "null";
        }
    }
}
