// Stand-in for the maker's SDK storage InstallState: a plain key-value store.
package sdk.core.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class InstallState {
    private final SharedPreferences sp;

    private InstallState(Context context) {
        sp = context.getSharedPreferences("sdk_storage", Context.MODE_PRIVATE);
    }

    public static InstallState get(Context context) {
        return new InstallState(context);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
