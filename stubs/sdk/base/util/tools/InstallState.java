// Stand-in for the maker's SDK InstallState: the install's time, version and session key, saved once on
// the first start, and the number of launches.
package sdk.base.util.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstallState {
    private final SharedPreferences sp;

    private InstallState(Context context) {
        sp = context.getSharedPreferences("sdk_install_state", Context.MODE_PRIVATE);
    }

    public static InstallState get(Context context) {
        return new InstallState(context);
    }

    public boolean isSaved() {
        return sp.contains("install_time");
    }

    public void save(int version) {
        sp.edit().putLong("install_time", System.currentTimeMillis()).putInt("install_version", version)
                .putString("session_key", UUID.randomUUID().toString()).apply();
    }

    public void countLaunch() {
        sp.edit().putLong("launch_count", launchCount() + 1).apply();
    }

    public long installTime() {
        return sp.getLong("install_time", 0L);
    }

    public long launchCount() {
        return sp.getLong("launch_count", 0L);
    }

    public String sessionKey() {
        return sp.getString("session_key", "");
    }

    public int installVersion() {
        return sp.getInt("install_version", 0);
    }
}
