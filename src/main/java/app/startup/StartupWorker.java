package app.startup;

import sdk.base.util.tools.AppInfo;
import sdk.base.util.tools.InstallState;

/**
 * Reports the launch (its number and the network) through the app's EventSink, off the main thread.
 */
class StartupWorker implements Runnable {

    final StartupManager manager;

    StartupWorker(StartupManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SdkConfig.Settings settings = manager.getSettings();
        if (settings != null && settings.eventSink != null) {
            settings.eventSink.track("sdk_launch", String.valueOf(InstallState.get(manager.appContext).launchCount()),
                    AppInfo.getNetworkType(manager.appContext));
        }
    }
}
