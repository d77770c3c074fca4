// Stand-in for the maker's SDK AppLinkHandler: the deferred app link answers none here, so there is
// nothing to keep; a link that does come is logged.
package com.yz.common.re;

import android.content.Context;
import android.util.Log;

import com.facebook.applinks.AppLinkData;

public class AppLinkHandler {

    public static void handle(Context context, AppLinkData appLinkData) {
        if (appLinkData != null) {
            Log.i("AppLinkHandler", "deferred app link " + appLinkData);
        }
    }
}
