// Stand-in for the maker's SDK SdkInfo: the version is the one the app's SdkConfig gave at the start
// (null before it).
package sdk.core.common.util;

import android.content.Context;

import app.startup.SdkConfig;
import app.startup.StartupManager;

public class SdkInfo {

    public static String getVersion(Context context) {
        SdkConfig.Settings settings = StartupManager.getInstance(context).getSettings();
        return settings == null ? null : settings.versionName;
    }
}
