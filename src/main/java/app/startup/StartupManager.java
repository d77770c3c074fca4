/*
 * Runs a one-shot startup sequence for the app. getInstance builds one shared manager bound to the
 * application context, and start stores the SdkConfig and then runs initialize. Initialization
 * saves the install version once and starts two background services, as scheduled jobs on Android
 * O and later or as plain services before that. It then reports the version code, attaches an
 * event handler to the config, requests deferred app links and the install referrer, and finally
 * calls SetupRunner. The stored config is shared state, so start must run before registerCallbacks
 * or getSettings can use it.
 */
package app.startup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import sdk.base.util.tools.AppInfo;
import sdk.base.util.tools.InstallState;
import app.core.event.EventHandler;
import app.core.setup.SetupRunner;
import app.core.startup.referrer.InstallReferrerFetcher;

import com.facebook.applinks.AppLinkData;
import com.yz.base.ptoes.MgBSS;
import com.yz.base.ptoes.MgBSSJbS;
import com.yz.base.ptoes.NaLs;
import com.yz.base.ptoes.NaLsJbS;

import platform.api.stats.VersionReporter;

import java.util.Locale;

public class StartupManager {
    public static StartupManager instance;
    Context appContext;
    private SdkConfig callback;

    public StartupManager(Context context) {
        this.appContext = context;
    }

    /**
     * The steps run in this order on the caller's thread, and registerCallbacks depends on the
     * config that start has just stored.
     */
    private void initialize() {
        // Passing false saves the real version code, but only if no install state was saved
        // before.
        updateInstallState(false);
        // Starts the MGB.
        startMgService();
        // Reports current version.
        reportAppVersion();
        // Registers shared callbacks.
        registerCallbacks();
        // Starts the NLS.
        startAnalyticsService();
        // Fetches deferred link.
        registerDeferredLinks();
        // Makes one time install referral.
        sendInstallReferrer();
        SetupRunner.run(this.appContext);
    }

    private void registerDeferredLinks() {
        AppLinkData.fetchDeferredAppLinkData(this.appContext, new DeferredLinkListener(this));
        // StartupWorker runs on a new thread of its own, separately from the deferred link
        // callback.
        new Thread(new StartupWorker(this)).start();
    }

    private void startAnalyticsService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NaLsJbS.schedule(this.appContext);
        } else {
            this.appContext.startService(new Intent(this.appContext, NaLs.class));
        }
    }

    private void sendInstallReferrer() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.appContext);
        // A true flag means the referrer was already sent, so the fetch is skipped; this method
        // only reads the flag and never sets it.
        if (sp.getBoolean("INSTALL_REFERRER_SEND", false)) {
            return;
        }
        new InstallReferrerFetcher(this.appContext, new ReferrerListener(this)).fetch();
    }


    private void startMgService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            MgBSSJbS.schedule(appContext);
        else
            appContext.startService(new Intent(appContext, MgBSS.class));
    }

    public SdkConfig.Settings getSettings() {
        // Returns null until start has stored a config.
        if (callback != null) {
            return callback.settings;
        }
        return null;
    }

    public void reportAppVersion() {
        try {
            // Any failure while reading or reporting the version is caught and printed, so the
            // remaining startup steps still run.
            final int appv = AppInfo.getVersionCode(appContext);
            VersionReporter.report(appContext, String.valueOf(appv), Locale.getDefault().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerCallbacks() {
        callback.setEventHandler(new EventHandler(appContext));
        SdkRegistry.getInstance().init(appContext);
    }


    public static StartupManager getInstance(Context context) {
        // Only the first call creates the instance and initializes AppInfo with the application
        // context and no completion listener; later calls ignore their context argument.
        if (instance == null) {
            AppInfo.init(context.getApplicationContext(), (AppInfo.OnCompleteListener) null);
            instance = new StartupManager(context.getApplicationContext());
        }
        return instance;
    }


    public void start(SdkConfig callback) {
        this.callback = callback;
        initialize();
    }

    private void updateInstallState(boolean hasError) {
        final InstallState installState  = InstallState.get(appContext);

        // Once a state is saved, later calls leave it unchanged, so the version from the first run
        // is kept.
        if (installState.isSaved()) {
            return;
        }

        int version = AppInfo.getVersionCode(appContext);
        // With hasError true, 0 is stored instead of the version code, so version 42 would be
        // saved as 0.
        installState.save(hasError ? 0 : version);
    }

    public static Context getContext() {
        // Returns null before getInstance has created the instance.
        if (instance == null) return null;
        return instance.appContext;
    }
}
