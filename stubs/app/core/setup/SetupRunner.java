// Stand-in for the maker's SDK SetupRunner, the last step of its start: it counts the launch and, when the
// version differs from the last launch's, posts ReUpdateEvent once the start is over.
package app.core.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;
import sdk.base.util.tools.AppInfo;
import sdk.base.util.tools.InstallState;
import sdk.core.push.event.ReUpdateEvent;

public class SetupRunner {

    public static void run(Context context) {
        InstallState.get(context).countLaunch();
        SharedPreferences sp = context.getSharedPreferences("sdk_setup", Context.MODE_PRIVATE);
        int last = sp.getInt("last_version", 0);
        int version = AppInfo.getVersionCode(context);
        sp.edit().putInt("last_version", version).apply();
        if (last != 0 && last != version) {
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new ReUpdateEvent()));
        }
    }
}
