// Stand-in for the maker's SDK InstallReferrerFetcher over the store's install referrer service: that
// service is not on this device, so every fetch answers no referrer (null).
package app.core.startup.referrer;

import android.content.Context;

public class InstallReferrerFetcher {

    public interface Listener {
        void onReferrer(String referrer);
    }

    final Context context;
    final Listener listener;

    public InstallReferrerFetcher(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetch() {
        listener.onReferrer(null);
    }
}
