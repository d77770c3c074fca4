// Stand-in for androidx.multidex.MultiDex: nothing to do, the platform loads every dex file itself since API 21.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
