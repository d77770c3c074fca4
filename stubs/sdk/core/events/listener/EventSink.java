// Stand-in for the maker's SDK EventSink: where the SDK hands its analytics events to the app.
package sdk.core.events.listener;

import android.os.Bundle;

public interface EventSink {
    void track(String category, String label, String data);

    void track(String eventName, Bundle eventArgs);
}
