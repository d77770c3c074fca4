// Stand-in for the maker's SDK EventHandler, the handler of its server's push messages: no such server is
// here, so it only holds the context it was made with.
package app.core.event;

import android.content.Context;

public class EventHandler {
    final Context context;

    public EventHandler(Context context) {
        this.context = context;
    }
}
