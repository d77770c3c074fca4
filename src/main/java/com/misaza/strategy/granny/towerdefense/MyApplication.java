/*
 * Application entry point. At startup it sets up crash reporting, install time, the update SDK,
 * background sync, analytics, notifications, a config query and ads, then registers itself on the
 * default EventBus. Its onEventMainThread methods receive SDK events on the main thread. Most turn
 * them into Unity messages or UnityPlayerActivity calls by posting small Runnables on a Handler,
 * some after a delay. The static instance set in onCreate is read by createHttpClient and
 * NetworkAvailabilityChecker, so both need onCreate to have run first.
 */
package com.misaza.strategy.granny.towerdefense;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.misaza.strategy.granny.towerdefense.ads.AdsInitializer;
import com.misaza.strategy.granny.towerdefense.analytics.AnalyticsHelper;
import com.misaza.strategy.granny.towerdefense.api.interceptor.CacheControlBuilder;
import com.misaza.strategy.granny.towerdefense.api.interceptor.CommonParamsInterceptor;
import com.misaza.strategy.granny.towerdefense.notification.UserNotificationManager;
import com.misaza.strategy.granny.towerdefense.service.SyncService;
import com.misaza.strategy.granny.towerdefense.service.SyncServiceJbS;
import com.misaza.strategy.granny.towerdefense.util.SdkInitializer;
import com.misaza.strategy.granny.towerdefense.util.Utility;
import com.crashlytics.android.Crashlytics;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import io.fabric.sdk.android.Fabric;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import sdk.core.ads.event.AdClickEvent;
import sdk.core.ads.event.AdClosedEvent;
import sdk.core.ads.event.AdImpressionEvent;
import sdk.core.ads.event.AdLoadedEvent;
import sdk.core.ads.event.AdRewardedEvent;
import sdk.core.ads.event.InterstitialCloseEvent;
import sdk.core.common.event.ConfigRefreshEvent;
import sdk.core.common.util.SdkInfo;
import sdk.core.common.util.TimeUtil;
import sdk.core.push.event.NotificationCheckEvent;
import sdk.core.push.event.ReUpdateEvent;
import sdk.core.push.event.TaskRefreshEvent;
import sdk.core.push.model.NotificationSchedule;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate and read by static helpers here and in other classes; it is null until
     * the application has been created.
     */
    public static MyApplication instance;

    /**
     * One instance is shared by every client that createHttpClient builds. It is added as a
     * network interceptor, so OkHttp calls it only for requests that go to the network, not for
     * answers served from the cache.
     */
    private static final Interceptor timingInterceptor = new TimingInterceptor();

    /**
     * Compares the current hour with the schedule's window. When start < end the window lies
     * within one day, so 9 to 17 covers hours 9 through 16. When start > end it wraps past
     * midnight, so 22 to 6 covers 22, 23 and 0 through 5. Equal start and end give no quiet hours.
     */
    private boolean isInQuietHours(NotificationSchedule settings) {
        int hour = TimeUtil.getHourOfDay(System.currentTimeMillis());
        int start = settings.getStartHour();
        int end = settings.getEndHour();
        if (start < end) {
            return hour >= start && hour < end;
        }
        return start > end && (hour >= start || hour < end);
    }

    private void initUpdater() {
        new SdkInitializer(this).init();
    }

    /**
     * Android O and later limit starting background services, so on those versions the sync is
     * scheduled through SyncServiceJbS; older versions start SyncService directly.
     */
    private void startSyncService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SyncServiceJbS.schedule(this);
        } else {
            startService(new Intent(this, SyncService.class));
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can be loaded during startup.
        MultiDex.install(this);
    }

    /**
     * A private preferences file named after the package with a ".v2.playerprefs" suffix;
     * PurchaseHandler keeps its verified subscription tokens here.
     */
    public SharedPreferences getPlayerPrefs() {
        return getSharedPreferences(getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance = this;

        Utility.recordInstallTime();
        initUpdater();
        startSyncService();
        AnalyticsHelper.getInstance(this);

        // Registration makes the onEventMainThread methods below receive events; EventBus delivers
        // them on the main thread because of that method-name prefix.
        EventBus.getDefault().register(this);
        UserNotificationManager.Init();

        String SDKVer = SdkInfo.getVersion(getApplicationContext());
        // Config is queried at startup only when the SDK reports a version that is neither empty
        // nor the literal text "null".
        if (!TextUtils.isEmpty(SDKVer) && !TextUtils.equals("null", SDKVer)) {
            UnityPlayerActivity.queryConfig(true);
        }
        AdsInitializer.init(getApplicationContext());
    }

    /**
     * Checks run in this order. If a schedule is in quiet hours, it is rescheduled and the method
     * stops. Next the notification manager is initialized. With no schedule, or with notifications
     * off, the method stops without rescheduling. Otherwise the schedule's threshold, interval and
     * limit decide: a shown notification calls onShown, and a refused one reschedules.
     */
    public void onEventMainThread(NotificationCheckEvent evt) {
        if (evt == null) {
            return;
        }
        if (evt.schedule != null && isInQuietHours(evt.schedule)) {
            evt.schedule.reschedule();
            return;
        }
        UserNotificationManager.Init();
        if (evt.schedule == null || !UserNotificationManager.isNotificationOn()) {
            return;
        }
        boolean shouldShow = UserNotificationManager.shouldShowNotification(this, evt.schedule.getShowThreshold(),
                evt.schedule.getShowInterval(), evt.schedule.getShowLimit());
        if (shouldShow) {
            UserNotificationManager.showNtfOfType(UserNotificationManager.getNtfType(), false);
            evt.schedule.onShown();
        } else {
            evt.schedule.reschedule();
        }
    }

    /**
     * Needs instance to be set, because it uses the app's cache directory and context. Responses
     * are cached for up to 30 minutes in a disk cache under ".cache", and the availability checker
     * tells the cache builder whether the device is online. Reads time out after 10 s and connects
     * after 5 s. CommonParamsInterceptor runs as an application interceptor on every call.
     */
    public static OkHttpClient createHttpClient() {
        // Cache control with a max age of 30 minutes
        final NetworkAvailabilityChecker networkAvailabilityChecker = new NetworkAvailabilityChecker();
        final CacheControlBuilder cacheControlBuilder = CacheControlBuilder.create(new OkHttpClient.Builder());
        cacheControlBuilder.setMaxAge(30L, TimeUnit.MINUTES);
        cacheControlBuilder.setNetworkCondition(networkAvailabilityChecker);
        final OkHttpClient.Builder cacheBuilder = cacheControlBuilder.build();
        final File httpCacheFile = new File(instance.getCacheDir(), ".cache");
        // 10*1024*1024 = 10,485,760 bytes, the maximum size of the disk cache.
        final Cache httpCache = new Cache(httpCacheFile, 10*1024*1024);
        cacheBuilder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        cacheBuilder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        cacheBuilder.addInterceptor(new CommonParamsInterceptor(instance.getApplicationContext()));
        cacheBuilder.addNetworkInterceptor(timingInterceptor);
        cacheBuilder.cache(httpCache);
        return cacheBuilder.build();
    }

    public void onEventMainThread(ReUpdateEvent evt) {
        if (evt != null) {
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReUpdate", "");
        }
    }

    public void onEventMainThread(ConfigRefreshEvent evt) {
        if (evt != null) {
            UnityPlayerActivity.queryConfig(true);
        }
    }

    /**
     * Hill and river tasks are checked at once. Then the config-string fetch is queued at 500 ms
     * and the config query at 5 s, both timed from this call, so the config string always runs
     * first.
     */
    public void onEventMainThread(TaskRefreshEvent evt) {
        UnityPlayerActivity.CheckHillTask(true);
        UnityPlayerActivity.CheckRiverTask(true);
        Handler hr = new Handler();
        hr.postDelayed(new QueryConfigRunnable(this), 5000L);
        hr.postDelayed(new GetConfigStringRunnable(this), 500L);
    }

    public void onEventMainThread(AdImpressionEvent evt) {
        // Only impressions with a bid above zero are forwarded, two seconds later through
        // AdImpressionRunnable.
        if (evt != null && evt.bidValue > 0.0d) {
            Handler hr = new Handler();
            hr.postDelayed(new AdImpressionRunnable(this, evt), 2_000L);
        }
    }

    public void onEventMainThread(AdClickEvent evt) {
        // Clicks are forwarded only for types above 0 other than 2: types 1 and 3 send "OnAdClk",
        // while 0, 2 and negative types do not.
        if (evt != null && evt.type > 0 && evt.type != 2) {
            UnityPlayer.UnitySendMessage("PaymentController", "OnAdClk", "");
        }
    }

    public void onEventMainThread(InterstitialCloseEvent evt) {
        // Closes with a count of zero or less are dropped; a positive count is posted to run on a
        // later pass of the main loop.
        if (evt != null && evt.count > 0) {
            new Handler().post(new InterstitialCloseRunnable(this, evt));
        }
    }

    public void onEventMainThread(AdClosedEvent evt) {
        // The Handler is created inside a main-thread callback, so it is bound to the main looper,
        // and the Runnable runs after this event handler returns.
        Handler hr = new Handler();
        hr.post(new AdClosedRunnable(this, evt));
    }

    public void onEventMainThread(AdLoadedEvent evt) {
        Handler hr = new Handler();
        hr.post(new AdLoadedRunnable(this, evt));
    }

    public void onEventMainThread(AdRewardedEvent evt) {
        Handler hr = new Handler();
        hr.post(new AdRewardRunnable(this, evt));
    }
}
