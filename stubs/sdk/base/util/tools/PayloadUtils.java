// Stand-in for the maker's SDK PayloadUtils over Google's advertising id service: that service is not on
// this device, so there is no ad id (two empty ids) and no limit-ad-tracking flag; the payload text goes as it is.
package sdk.base.util.tools;

import android.content.Context;

public class PayloadUtils {

    public static String[] getAdIds(Context context) {
        return new String[]{"", ""};
    }

    public static boolean isFlagged(Context context) {
        return false;
    }

    public static String encodeString(String text) {
        return text;
    }
}
