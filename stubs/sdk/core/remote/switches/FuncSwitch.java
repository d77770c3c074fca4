// Stand-in for the maker's SDK FuncSwitch, its server's feature switches: no such server is here, so no
// switch is ever turned off and each keeps its default, 1 (on).
package sdk.core.remote.switches;

import android.content.Context;

public class FuncSwitch {

    public static int getValue(Context context, String name) {
        return context.getSharedPreferences("sdk_func_switch", Context.MODE_PRIVATE).getInt(name, 1);
    }
}
