// Stand-in for the maker's SDK ChannelInfo: the channel is the store that installed the app ("" when none).
package sdk.base.util.channel;

import android.content.Context;

public class ChannelInfo {

    public static String getChannel(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }
}
