package app.startup;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the tasks registered before the SDK's init and runs them once init has run; a task registered
 * later runs at once.
 */
public class SdkRegistry {
    private static SdkRegistry instance;

    private final List<Runnable> pending = new ArrayList<>();
    private Context context;

    public static synchronized SdkRegistry getInstance() {
        if (instance == null) {
            instance = new SdkRegistry();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context;
        for (Runnable task : pending) {
            task.run();
        }
        pending.clear();
    }

    public synchronized void register(Runnable task) {
        if (context != null) {
            task.run();
        } else {
            pending.add(task);
        }
    }
}
