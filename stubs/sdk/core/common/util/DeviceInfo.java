// Stand-in for the maker's SDK DeviceInfo: the device's name, its Android id and the install's id.
package sdk.core.common.util;

import android.content.Context;
import android.os.Build;

import sdk.base.util.tools.AppInfo;

public class DeviceInfo {

    public static String getDisplayName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceId(Context context) {
        return AppInfo.getAndroidId(context);
    }

    public static String getUuid(Context context) {
        return AppInfo.getDeviceId(context);
    }
}
