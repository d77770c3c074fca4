package app.startup;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.core.startup.referrer.InstallReferrerFetcher;
import com.yz.common.re.ReInfo;

/**
 * Receives the install referrer: keeps it for ReInfo, sends it through the app's EventSink and sets
 * INSTALL_REFERRER_SEND so later starts stop asking. Without a referrer the flag stays unset.
 */
public class ReferrerListener implements InstallReferrerFetcher.Listener {

    final StartupManager manager;

    public ReferrerListener(StartupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReferrer(String referrer) {
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        ReInfo.save(manager.appContext, referrer);
        SdkConfig.Settings settings = manager.getSettings();
        if (settings != null && settings.eventSink != null) {
            settings.eventSink.track("install_referrer", referrer, "");
        }
        PreferenceManager.getDefaultSharedPreferences(manager.appContext).edit()
                .putBoolean("INSTALL_REFERRER_SEND", true).apply();
    }
}
