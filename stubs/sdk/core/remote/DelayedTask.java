// Stand-in for the maker's SDK DelayedTask: once run, it posts ConfigRefreshEvent after its delay in seconds.
package sdk.core.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;
import sdk.core.common.event.ConfigRefreshEvent;

public class DelayedTask implements Runnable {
    final Context context;
    final int delaySeconds;

    public DelayedTask(Context context, int delaySeconds) {
        this.context = context;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> EventBus.getDefault().post(new ConfigRefreshEvent()), delaySeconds * 1000L);
    }
}
