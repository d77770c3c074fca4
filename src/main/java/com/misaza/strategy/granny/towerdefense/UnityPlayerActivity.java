/*
 * Hosts the Unity game view and acts as its Android bridge: static methods reach the live activity
 * through sPlayerActivity, which onCreate sets and onDestroy clears, so game code can read cached
 * configuration, start purchases, show banners, share, log events and read launch state.
 * Configuration values come back at once from memory or preferences, while background tasks
 * refresh them, guarded by loading flags. UI work from other threads goes through
 * runSafelyOnUiThread, which drops the action when no activity exists. Billing readiness leads to
 * SKU and purchase queries, purchase launches and a 5-second verification timeout. Lifecycle and
 * input events are forwarded to the UnityPlayer, and a splash overlay with a staged progress bar
 * covers startup until it is hidden or a 20-second timer fires.
 */
package com.misaza.strategy.granny.towerdefense;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.misaza.strategy.granny.towerdefense.adbridge.AdManager;
import com.misaza.strategy.granny.towerdefense.analytics.AnalyticsHelper;
import com.misaza.strategy.granny.towerdefense.analytics.FirebaseAnalyticsHelper;
import com.misaza.strategy.granny.towerdefense.analytics.KtAdUtil;
import com.misaza.strategy.granny.towerdefense.billing.BillingProducts;
import com.misaza.strategy.granny.towerdefense.billing.manager.BillingListener;
import com.misaza.strategy.granny.towerdefense.billing.manager.BillingManager;
import com.misaza.strategy.granny.towerdefense.config.RemoteConfigHelper;
import com.misaza.strategy.granny.towerdefense.model.ConfigResult;
import com.misaza.strategy.granny.towerdefense.notification.NotificationUtil;
import com.misaza.strategy.granny.towerdefense.notification.UserNotificationManager;
import com.misaza.strategy.granny.towerdefense.notification.WakeupPolicy;
import com.misaza.strategy.granny.towerdefense.service.ConfigService;
import com.misaza.strategy.granny.towerdefense.task.ConfigFetchTask;
import com.misaza.strategy.granny.towerdefense.task.LevelFetchTask;
import com.misaza.strategy.granny.towerdefense.task.ServerTimeTask;
import com.misaza.strategy.granny.towerdefense.util.FacebookEventLogger;
import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;
import com.misaza.strategy.granny.towerdefense.util.RatingHelper;
import com.misaza.strategy.granny.towerdefense.util.Utility;
import com.misaza.strategy.granny.towerdefense.view.FaqView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;
import com.yz.base.ptoes.MgBSS;

import de.greenrobot.event.EventBus;
import org.json.JSONObject;
import org.json.JSONException;
import sdk.core.ads.config.AdConfigLoader;
import sdk.base.util.codec.ShiftCipher;
import sdk.core.common.codec.TextCodec;
import sdk.core.common.util.DeviceInfo;
import sdk.core.common.util.StringHelper;
import sdk.core.growth.check.TimeCheck;
import sdk.core.growth.event.KeywordEvent;
import sdk.core.placement.Placement;
import sdk.core.placement.PlacementConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UnityPlayerActivity extends BaseLoginActivity implements BillingListener {

    /**
     * Returns the density scale of the live activity's default display, or 160 when no activity is
     * alive.
     */
    private static float getScreenDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        float density = 160;
        if (sPlayerActivity != null) {
            Display display = sPlayerActivity.getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
            density = dm.density;
        }
        return density;
    }

    /**
     * Set in onCreate and cleared in onDestroy. Every static entry point reaches the activity
     * through it, and those without a null check need a live activity.
     */
    public static UnityPlayerActivity sPlayerActivity;

    /**
     * Device clock in whole seconds, taken once when the class loads; for example, 12,345,678 ms
     * gives 12,345.
     */
    public static long serverTimestampInSec = System.currentTimeMillis() / 1000L;

    /**
     * Loading flags that stop repeat fetches: mLoadingConfig covers mConfigString and
     * mLoadingHomeConfig covers mHomeConfig. Each flag is set before its load is posted.
     */
    boolean mLoadingConfig = false;
    public String mConfigString = null;
    boolean mLoadingHomeConfig = false;
    private String mHomeConfig = null;

    protected UnityPlayer mUnityPlayer;
    LoginButton loginButton;

    /**
     * Same as queryConfig(false): returns the stored test config and refreshes it in the
     * background only when it is stale or missing.
     */
    public static String getConfig() {
        return queryConfig(false);
    }

    /**
     * Does not block: returns the cached home config if present. Otherwise the first call posts a
     * HomeContentRunnable and returns null, and later calls keep returning null until a result is
     * stored, because mLoadingHomeConfig stays set. Requires a non-null sPlayerActivity.
     */
    public static String getHomeConfig() {
        if (sPlayerActivity.mHomeConfig != null) {
            return sPlayerActivity.mHomeConfig;
        }

        if (!sPlayerActivity.mLoadingHomeConfig) {
            sPlayerActivity.mLoadingHomeConfig = true;
            runSafelyOnUiThread(new HomeContentRunnable());
        }
        return null;
    }

    /**
     * Sets the flag here as well, so a direct caller also blocks duplicate requests while
     * HomeConfigTask runs.
     */
    final void getHomeContent() {
        mLoadingHomeConfig = true;
        new HomeConfigTask(this).execute();
    }

    /**
     * With "false" in any case, it posts an async load once, then, if the cache is still empty,
     * loads synchronously through ConfigService on the calling thread and keeps only the JSON
     * "config" object. Any other value only posts a delayed load once and returns whatever is
     * cached, which may be null. Returns null when no activity exists.
     */
    public static String getConfigString(String useAndroidCache) {
        if(sPlayerActivity == null){
            return null;
        }
        if("false".equalsIgnoreCase(useAndroidCache.toLowerCase())) {
            if(UnityPlayerActivity.sPlayerActivity.mConfigString == null &&
                    !UnityPlayerActivity.sPlayerActivity.mLoadingConfig) {
                UnityPlayerActivity.sPlayerActivity.mLoadingConfig = true;
                UnityPlayerActivity.runSafelyOnUiThread(new ConfigLoadRunnable());
            }

            if(TextUtils.isEmpty(UnityPlayerActivity.sPlayerActivity.mConfigString)) {
                // Synchronous fallback. A null result or malformed JSON leaves mConfigString as it
                // was, so the caller may get null or an empty string.
                ConfigService loader = new ConfigService(UnityPlayerActivity.sPlayerActivity);
                ConfigResult result = loader.loadConfig();
                if(result != null) {
                    try {
                        // optJSONObject gives null when "config" is missing or is not an object,
                        // as in {"config":5}, which also leaves the cache untouched.
                        JSONObject json = new JSONObject(result.getContent()).optJSONObject("config");
                        if(json != null) {
                            UnityPlayerActivity.sPlayerActivity.mConfigString = json.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return UnityPlayerActivity.sPlayerActivity.mConfigString;
        }

        if(!UnityPlayerActivity.sPlayerActivity.mLoadingConfig) {
            UnityPlayerActivity.sPlayerActivity.mLoadingConfig = true;
            UnityPlayerActivity.runSafelyOnUiThread(new ConfigLoadDelayedRunnable());
        }

        return UnityPlayerActivity.sPlayerActivity.mConfigString;
    }

    final void loadConfig() {
        mLoadingConfig = true;
        new ConfigLoadTask(this).execute();
    }

    /**
     * Does nothing when no activity exists.
     */
    public static void showToast(String msg) {
        if (sPlayerActivity != null) {
            Toast.makeText(sPlayerActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posted to the UI thread, so it may be called from the game's thread; ignored when no
     * activity exists.
     */
    public static void showFAQ(int faqId) {
        runSafelyOnUiThread(new ShowFaqRunnable(faqId));
    }


    public static void hideBanner() {
        runSafelyOnUiThread(new HideBannerRunnable());
    }

    private void createAndLoadBanner() {
        runSafelyOnUiThread(new ShowBannerRunnable(this));
    }

    /**
     * Loads the ad placement config on every call. Returns the first unit's id of the first
     * enabled type-101 placement whose first unit has a non-empty id, else an empty string, which
     * callers must read as no banner.
     */
    final String getBannerPlacement() {
        PlacementConfig config = new AdConfigLoader(getApplication()).load();
        if (config != null && config.getCount() > 0) {
            for (Placement placement : config.getPlacements()) {
                // Type 101 is the banner placement
                if (placement.getType() == 101 && placement.isEnabled() && placement.getUnits() != null
                        && placement.getUnits().size() > 0 && placement.getUnits().get(0) != null
                        && !TextUtils.isEmpty(placement.getUnits().get(0).getPlacementId())) {
                    return placement.getUnits().get(0).getPlacementId();
                }
            }
        }
        return "";
    }

    /**
     * True only when the stored "key_hill" int is exactly 1; a missing value reads as 0.
     */
    public static boolean isHill(){
        return PrefsHelper.getInt2(MyApplication.instance,"key_hill",0)==1;
    }

    /**
     * Always launches a ConfigFetchTask, with no cache check; force is passed through to the task.
     */
    public static void CheckHillTask(boolean force){
        new ConfigFetchTask(MyApplication.instance, force).execute();
    }
    /**
     * Returns the stored "key_rv_cfg" value at once, possibly stale or empty. A LevelFetchTask
     * starts when forced, when nothing is stored, or when the time since rv_last_time exceeds
     * rv_expire_time. The expiry is in seconds and the clock in milliseconds: expireTime 3600 with
     * lastTime 5,000,000 refetches once the clock passes 8,600,000 ms.
     */
    public static String CheckRiverTask(boolean force) {
        final String RV_CFG_KEY = "key_rv_cfg";
        final String RV_LAST_TS_KEY = "rv_last_time";
        final String RV_EXP_TS_KEY = "rv_expire_time";
        final String config = PrefsHelper.getString2(MyApplication.instance, RV_CFG_KEY);
        long lastTime = PrefsHelper.getLong2(MyApplication.instance, RV_LAST_TS_KEY);
        long expireTime = PrefsHelper.getLong2(MyApplication.instance, RV_EXP_TS_KEY);
        // 防止多次配置文件解析

        if (force || TextUtils.isEmpty(config)
                || System.currentTimeMillis() - lastTime > expireTime * 1000) {
            // Shares mLoadingTestConfig with queryConfig, so a load in flight for either method
            // suppresses the other unless forced.
            if (!mLoadingTestConfig || force) {
                new LevelFetchTask(MyApplication.instance, new TestConfigTaskListener()).execute();
            }
        }

        return config;
    }

    public static String getActCfg() {
        return CheckRiverTask(false);
    }


    /**
     * Receives KeywordEvent from EventBus. A non-empty keyword overwrites the stored one, is
     * reported to both analytics helpers and is forwarded to the Unity "BridgeChecker" object.
     * Empty keywords are ignored.
     */
    public void onEventMainThread(KeywordEvent event) {
        if (event == null)
            return;
        final String keyword = event.keyword;
        if (!TextUtils.isEmpty(keyword))
        {
            // Store the keyword
            MyApplication.instance.getPlayerPrefs()
                    .edit()
                    .putString("SP_FIRST_LAUNCHER_KEYWORD", keyword)
                    .apply();

            // Report the keyword
            Bundle eventParam = new Bundle();
            eventParam.putString("keyword", keyword);
            FirebaseAnalyticsHelper.getInstance(sPlayerActivity).sendEvent("UserKeyword",
                    eventParam,
                    "keyword", keyword);
            AnalyticsHelper.sendEvents("UserKeyword",
                    keyword, "");

            // Unity is told after the keyword is stored, so getUserKeyword already returns the new
            // value when Unity reacts.
            UnityPlayer.UnitySendMessage("BridgeChecker", "OnReferKeyword", keyword);
        }
    }

    /**
     * Returns an empty string until a keyword has arrived.
     */
    public static String getUserKeyword() {
        return MyApplication.instance.getPlayerPrefs().getString("SP_FIRST_LAUNCHER_KEYWORD", "");
    }

    /**
     * Restored from the "removed_ad" preference in onCreate and set by onPurchaseSuccess for
     * no-ads SKUs; nothing in this class sets it back to false.
     */
    private boolean mIsRemoveAdsUnlocked = false;

    public static boolean getRemoveAdsUnlocked() {
        return sPlayerActivity.mIsRemoveAdsUnlocked;
    }

    /**
     * Milliseconds before a pending verification times out; see verifyIap.
     */
    private static final int REQ_VERIFY_IAP_TIMEOUT = 5000;
    static final int MSG_VERIFY_IAP_TIMEOUT = 1;

    /**
     * Taken from the needVerify argument of buyCredits and startSubscription: "1" enables it and
     * any other value disables it. It keeps that value until the next purchase call.
     */
    public static boolean sVerifyEnabled = false;

    private BillingManager mBillingManager;
    /**
     * Becomes true in notifyBillingManagerReady; purchase refuses to launch before that.
     */
    private boolean mBillingManagerIsReady;


    private PurchaseHandler mBillingUpdater;
    public ViewGroup mBannerContainer;
    public ImageView mBannerBg;
    /**
     * Created lazily by addSkuDetails, so it stays null until the first non-empty SKU query
     * result.
     */
    private HashMap<String, SkuDetails> mSkuPrices;
    /**
     * Held only in memory: it starts false for each activity instance and is set only through
     * onPurchaseSuccess.
     */
    private boolean mHasSubscription = false;

    public static void rateUs() {
        RatingHelper.showRateDialog(sPlayerActivity);
    }

    /**
     * Builds the subject from the feedback_email_subject resource, filled with the device display
     * name, followed by brand, model, OS release, app version name and device id in parentheses.
     */
    public static void sendFeedback() {
        Utility.sendEmailToOffical(sPlayerActivity,
                sPlayerActivity.getString(R.string.feedback_email_subject, DeviceInfo.getDisplayName(sPlayerActivity)) +
                        "(" + Build.BRAND + " " + Build.MODEL + "_" +
                        Build.VERSION.RELEASE + "_" +
                        Utility.getAppVersionName(sPlayerActivity) + "_" +
                        DeviceInfo.getDeviceId(sPlayerActivity) + ")");
    }

    /**
     * Text comes from share_app_text filled with the app name and package name; the chooser offers
     * any ACTION_SEND text target.
     */
    public static void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String sendString = sPlayerActivity.getResources().getString(
                R.string.share_app_text, sPlayerActivity.getString(R.string.app_name), sPlayerActivity.getPackageName());
        sendIntent.putExtra(Intent.EXTRA_TEXT, sendString);
        sendIntent.setType("text/plain");
        sPlayerActivity.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * The first two values become the last two URL path segments; for example, {12, 7} ends the
     * URL with "/bottle/12/7". An array shorter than two throws ArrayIndexOutOfBoundsException.
     */
    public static void shareBottle(int[] dataArray) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
        share.putExtra(Intent.EXTRA_TEXT, String.format("http://www.share-site.example/share/bottle/%s/%s",
                dataArray[0], dataArray[1]));
        sPlayerActivity.startActivity(Intent.createChooser(share, "Share URL"));
    }

    public static boolean isUserBehaviorLogEnable() {
        return RemoteConfigHelper.isUserBehaviorLogEnable();
    }

    /**
     * Returns the launch intent's data URI only when its scheme starts with "fastone"; any other
     * data, or none, gives null.
     */
    public static String getLaunchURLString(){
        if (sPlayerActivity == null) {
            return null;
        }
        Intent intent = sPlayerActivity.getIntent();
        if(intent.getData() != null && intent.getData().getScheme().startsWith("fastone")) {
            return intent.getData().toString();
        }else{
            return null;
        }
    }

    public static boolean isSubscriptionAvailable() {
        return sPlayerActivity.mHasSubscription;
    }

    public static boolean isNoAdsPriceSku(String skuName) {
        return BillingProducts.isNoAdsSku(skuName);
    }

    /**
     * Passes the values to FetchConfigWithIdsTask in the order user_id, client_id, rps, which
     * differs from this method's parameter order.
     */
    public static void qureyUserGroup(int user_id, int rps, int client_id){
        new FetchConfigWithIdsTask(user_id, client_id, rps).execute();
    }
    public static void recordFirstWin() {
    }

    public static boolean isFromMissionNotify() {
        return false;
    }

    /**
     * Reads mNtfId as handleIntent last left it; onDestroy resets it to 0.
     */
    public static boolean isFromInstantWakeNotify() {
        return UnityPlayerActivity.mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP;
    }

    public static boolean isFromDailyChallengeNotify() {
        return UnityPlayerActivity.mNtfId == UserNotificationManager.NTF_CATEGORY_DAILY_CHALLENGE
            || UnityPlayerActivity.mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE;
    }

    /**
     * Defaults to verification enabled.
     */
    public static void buyCredits(String item) {
        buyCredits(item, "1");
    }

    /**
     * The flag is set before the purchase is posted, so the verify choice is in place by the time
     * PurchaseInAppRunnable runs.
     */
    public static void buyCredits(String item, String needVerify) {
        sVerifyEnabled = "1".equals(needVerify);
        runSafelyOnUiThread(new PurchaseInAppRunnable(item));
    }

    /**
     * Posts banner creation to the UI thread and marks the banner as wanted at once, before it has
     * loaded.
     */
    public static void showBanner() {
        sPlayerActivity.createAndLoadBanner();
        sPlayerActivity.isShowBanner = true;
    }


    public static void startSubscription(String skuName, String needVerify) {
        sVerifyEnabled = "1".equals(needVerify);
        runSafelyOnUiThread(new PurchaseSubsRunnable(skuName));
    }


    /**
     * 使用facebook event logger记录事件。
     */
    public static void logEvent(String data) {
        FacebookEventLogger.logEvent(sPlayerActivity.mEventLogger, data);
    }

    public static void purchaseSuccess(String data, String currency) {
        FacebookEventLogger.logPurchase(sPlayerActivity.mEventLogger, data, currency);
    }

    /**
     * Returns the literal string "null" instead of null when no UUID is available, so the caller
     * always gets a non-null string.
     */
    public static String getAndroidUuid() {
        String id = DeviceInfo.getUuid(sPlayerActivity);
        return  TextUtils.isEmpty(id) ? "null":id;
    }

    public static String getVersionName() {
        return Utility.getAppVersionName(sPlayerActivity);
    }

    public static String getDataFilesDir() {
        return sPlayerActivity.getFilesDir().getAbsolutePath();
    }

    public static void logEvent(String data, String value, String currency) {
        FacebookEventLogger.logEventWithValue(sPlayerActivity.mEventLogger, data, value, currency);
    }

    public static void performHapticFeedback() {
        if (sPlayerActivity == null || sPlayerActivity.hiddenView == null) {
            return;
        }

        // Six pulses, 30 ms apart
        for (int i = 1; i <= 6; i++) {
            // new Handler() binds to the calling thread's Looper, so the caller's thread must have
            // one. The delays are 30, 60, and so on up to 180 ms.
            new Handler().postDelayed(new HapticFeedbackRunnable(), i * 30);
        }
    }

    public static void queryUserTag(boolean update) {
    }

    public static void requeryRf() {
        if (sPlayerActivity == null) {
            return;
        }
        if (TimeCheck.checkTimeCvgence(sPlayerActivity, 1, true)) {
            MgBSS.requery(sPlayerActivity, true);
        }
    }

    // Inverse of EUDD
    public static String EUDD(String s) {
        // Prepares s, shifts it by 15 with ShiftCipher, then turns its bytes into text with
        // TextCodec. The bytes use the platform default charset, and any exception returns an
        // empty string.
        try {
            return TextCodec.toText(ShiftCipher.shift(StringHelper.prepare(s), 15).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Runs EUDD's codec and shift steps in reverse order: text to bytes, bytes to a string in the
     * platform default charset, then a shift of -15. Any exception returns an empty string.
     */
    public static String EUD(String en_s) {
        try {
            byte[] dataBytes = TextCodec.toBytes(en_s);
            return ShiftCipher.shift(new String(dataBytes), -15);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Null when prices have not loaded yet or when the SKU appeared in no query result.
     */
    public static SkuDetails getSkuDetails(String skuName) {
        Map<String, SkuDetails> prices = sPlayerActivity.mSkuPrices;
        if (prices != null && prices.get(skuName) != null) {
            return prices.get(skuName);
        }
        return null;
    }

    /**
     * Returns the formatted price from SkuDetails, or null under the same conditions as
     * getSkuDetails.
     */
    public static String getSkuPrice(String skuName) {
        Map<String, SkuDetails> prices = sPlayerActivity.mSkuPrices;
        if (prices != null && prices.get(skuName) != null) {
            return prices.get(skuName).getPrice();
        }
        return null;
    }


    public interface FbInfoCallback {
        void onFbInfoReceived();
        void onFbInfoError();
    }

    /**
     * Starts as an EmptyActivityCallbacks bound to this activity.
     */
    FbInfoCallback gotFbInfoCallback = new EmptyActivityCallbacks(this);
    /**
     * Created only by initFbLoginBtn; onActivityResult forwards to it only after it exists.
     */
    private CallbackManager callbackManager;
    /**
     * True between onResume and onPause; both methods write it through this even though it is
     * static.
     */
    public static boolean mIsRunning = false;


    /**
     * Reads the same "tst_cfg_grp" key as KEY_TEST_CONFIG_GROUP.
     */
    public static String getTestGroup() {
        final String TEST_CONFIG_GRP_KEY = "tst_cfg_grp";

        String group = PrefsHelper.getString2(MyApplication.instance, TEST_CONFIG_GRP_KEY);
        return group;
    }

    /**
     * Preference keys for the test config cache read by queryConfig. The expiry is stored in
     * seconds and the update time in milliseconds.
     */
    public final static String KEY_TEST_CONFIG = "tst_cfg";
    public final static String KEY_TEST_CONFIG_GROUP = "tst_cfg_grp";
    public final static String KEY_LAST_TEST_CONFIG_UPDATE_TIME = "lst_tst_cfg_tim";
    public final static String KEY_TEST_CONFIG_EXPIRE_TIME = "tst_cfg_exp_tim";

    /**
     * Checked but not set by queryConfig and CheckRiverTask; the guard holds only while the load's
     * own code sets and clears it.
     */
    static boolean mLoadingTestConfig = false;

    /**
     * Returns the stored config at once, possibly empty or stale, and starts FetchTestConfigTask
     * when forced, when the store is empty, or when now minus lastTime exceeds expireTime seconds.
     * With expireTime 600, a config saved at 1,000,000 ms is refreshed by calls after 1,600,000
     * ms. force bypasses the loading guard, so repeated forced calls can start parallel tasks.
     */
    public static String queryConfig(boolean force) {
        final String config = PrefsHelper.getString2(MyApplication.instance, KEY_TEST_CONFIG);
        // 检查配置是否更新
        long lastTime = PrefsHelper.getLong2(MyApplication.instance, KEY_LAST_TEST_CONFIG_UPDATE_TIME);
        long expireTime = PrefsHelper.getLong2(MyApplication.instance, KEY_TEST_CONFIG_EXPIRE_TIME);
        // 防止多次配置文件解析

        if (force || TextUtils.isEmpty(config)
            || System.currentTimeMillis() - lastTime > expireTime * 1000) {
            if (!mLoadingTestConfig || force) {
                FetchTestConfigTask task = new FetchTestConfigTask();
                task.execute();
            }
        }
        return config;
    }

    /**
     * Wraps the action in SafeRunnable before posting; when no activity exists, the action is
     * dropped without running.
     */
    protected static void runSafelyOnUiThread(Runnable action) {
        if (sPlayerActivity == null) {
            return;
        }
        sPlayerActivity.runOnUiThread(new SafeRunnable(action));
    }

    private RelativeLayout mLayout;

    /**
     * Reuses one RelativeLayout: creates it on the first call, and otherwise detaches it from its
     * current parent, cast to FrameLayout, so it can be added again without an "already has a
     * parent" error.
     */
    private void prepLayout() {
        if (mLayout == null) {
            mLayout = new RelativeLayout(this);
        } else {
            FrameLayout parent = (FrameLayout) mLayout.getParent();
            if (parent != null) {
                parent.removeView(mLayout);
            }
        }
        mLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Category of the notification that last launched the activity. An intent without the
     * notification flag leaves it unchanged, and onDestroy resets it to 0.
     */
    public static int mNtfId = 0;
    public static boolean mIsFromNtf = false;
    /**
     * Intent extra keys that createIntentFromNtf writes and handleIntent reads.
     */
    public static final String EXTRA_FROM_NTF = "from_notification";
    public static final String EXTRA_NOTIFICATION_CATEGORY = "NOTIFICATION_CATEGORY";
    public static final String EXTRA_FROM_GAME_MODE = "GAME_MODE";
    public static final String EXTRA_FROM_CUSTOM_BG = "CUSTOM_BG";
    public static final String EXTRA_FROM_INSTANT = "from_instant";

    /**
     * When set, the next launch from an instant-wakeup notification sends OnInstantWakeInvoke to
     * Unity once and clears the flag.
     */
    public static boolean mWakeUpBackground = false;

    /**
     * Runs from onCreate and onNewIntent. An intent that did not come from a notification only
     * clears mIsFromNtf. Otherwise it records the category, sends a Firebase event with the stored
     * coins and current level for the two instant-wakeup categories, and reports the click.
     */
    private void handleIntent(Intent intent, boolean isNewIntent) {
        mIsFromNtf = intent.getBooleanExtra(EXTRA_FROM_NTF, false);
        if (mIsFromNtf) {
            int wsntf = intent.getIntExtra(EXTRA_NOTIFICATION_CATEGORY, 0);
            mNtfId = wsntf;
            UserNotificationManager.launchFromNotification(mNtfId);
            if ((mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP
                    || mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE) && mWakeUpBackground) {
                UnityPlayer.UnitySendMessage("AdBridge", "OnInstantWakeInvoke", "");
                mWakeUpBackground = false;
            }
            if (mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP
                    || mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE) {
                Bundle bundle = new Bundle();
                bundle.putInt("coin", PrefsHelper.getInt2(MyApplication.instance, NotificationUtil.PREF_KEY_COINS, 0));
                bundle.putInt("level", UserNotificationManager.getCurrentLevel());
                String event = "Instant_wakeup_notify_click";
                if (mNtfId == UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE) {
                    event = "Instant_daily_challange_notify_click";
                }
                FirebaseAnalyticsHelper.getInstance(getApplicationContext()).sendEvent(event, bundle);
            }

            if (intent.getBooleanExtra(EXTRA_FROM_INSTANT, false)) {
                // The label joins the category and background id: category 3 with CUSTOM_BG 2
                // gives "3_custom_inst_2" for an instant notification and "3_custom_2" otherwise.
                AnalyticsHelper.sendRealTimeEvents("ws_ntf", "" + mNtfId
                        + "_custom_inst_" + intent.getIntExtra(EXTRA_FROM_CUSTOM_BG, 0), "click");
            } else {
                AnalyticsHelper.sendRealTimeEvents("ws_ntf", "" + mNtfId
                        + "_custom_" + intent.getIntExtra(EXTRA_FROM_CUSTOM_BG, 0), "click");
            }
        }
    }

    public static Intent createIntentFromNtf(Context context, int ntfId, int gameMode,
                                             int bgId, boolean isInstantNotify) {
        Intent intent = new Intent(context, UnityPlayerActivity.class);
        intent.putExtra(EXTRA_FROM_NTF, true);
        intent.putExtra(EXTRA_NOTIFICATION_CATEGORY, ntfId);
        intent.putExtra(EXTRA_FROM_GAME_MODE, gameMode);
        intent.putExtra(EXTRA_FROM_CUSTOM_BG, bgId);
        intent.putExtra(EXTRA_FROM_INSTANT, isInstantNotify);
        // FLAG_ACTIVITY_NEW_TASK lets the intent start the activity from a non-activity context
        // such as a notification.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    PurchaseHandler.VerifyResultListener mVerifyListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup activity layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature is requested before super.onCreate and setContentView because a
        // feature cannot be requested once content has been added.
        super.onCreate(savedInstanceState);


        getWindow().setFormat(PixelFormat.RGBX_8888);

        FirebaseAnalyticsHelper.getInstance(this);

        // greenrobot EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Published before the work below, so the posted runnables and the static calls made here
        // find this instance.
        sPlayerActivity = this;
        handleIntent(getIntent(), false);
        // The player view is created before setContentView, then added into unity_player_layout
        // with focus requested so key events reach it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(R.layout.unity_activity);
        FrameLayout unityLayout = findViewById(R.id.unity_player_layout);
        mBannerContainer = findViewById(R.id.banner_container);
        mBannerBg = findViewById(R.id.banner_bg);
        unityLayout.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Must follow setContentView because onShowSplash finds its views by id.
        onShowSplash();
        hiddenView = findViewById(R.id.hidden_text);
        mFaqView = findViewById(R.id.faq);
        // Restores the purchased no-ads state before billing starts.
        if (PrefsHelper.getBoolean2(getApplicationContext(), "removed_ad", false)) {
            mIsRemoveAdsUnlocked = true;
        }
        mBillingUpdater = new PurchaseHandler(this);
        // mBillingUpdater is built first because the BillingManager receives it at construction.
        mBillingManager = new BillingManager(this, mBillingUpdater);
        mEventLogger = AppEventsLogger.newLogger(this);
        checkLevelData();
        CheckHillTask(false);
        CheckRiverTask(false);
        AdManager.setFirstLoad(true);

        // Reports the pack count that onPurchaseSuccess accumulates, as a string, with the login
        // event.
        int totalCount = MyApplication.instance.getPlayerPrefs().getInt(
                "iap_pack_count", 0);
        Bundle loginParam = new Bundle();
        loginParam.putString("totalCount", String.valueOf(totalCount));
        FirebaseAnalyticsHelper
                .getInstance(this)
                .sendEvent("login", loginParam);

        RemoteConfigHelper.init();
        RemoteConfigHelper.fetchConfig();

        KtAdUtil.loadAd(getApplicationContext());

    }

    /**
     * Creates the Facebook callback manager that onActivityResult forwards to, then clicks the
     * login button in code to start login at once.
     */
    private void initFbLoginBtn(View view) {
        callbackManager = CallbackManager.Factory.create();
        loginButton = findViewById(R.id.login_button);
        loginButton.setReadPermissions(Arrays.asList("user_friends", "public_profile"));
        loginButton.registerCallback(callbackManager, new LoginCallback(this));
        loginButton.performClick();
    }

    private void checkLevelData() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent, true);
    }

    @Override
    protected void onDestroy() {
        // sPlayerActivity is cleared first, so static entry points and runSafelyOnUiThread stop
        // reaching this instance during teardown.
        mIsFromNtf = false;
        sPlayerActivity = null;
        // A SecurityException from quit is swallowed so the cleanup below still runs.
        try {
            mUnityPlayer.quit();

        } catch (java.lang.SecurityException e) {
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mBillingManager != null) {
            mBillingManager.endConnection();
            mBillingManager = null;
        }

        // Cancels the pending 20-second splash timeout so it cannot run against a destroyed
        // activity.
        if(delayHandler != null) {
            delayHandler.removeCallbacks(delayRunnable);
            delayHandler = null;
            delayRunnable = null;
        }
        mNtfId = 0;
        super.onDestroy();
        onHideSplash();
    }


    private MediaPlayer mPlayer;
    ProgressBar progressbar = null;
    TextView progressTxt = null;
    RelativeLayout spView = null;
    /**
     * The two progress targets that onShowSplash picks at random.
     */
    private int firstPoint;
    private int secondPoint;
    /**
     * Handler and runnable of the 20-second splash timeout; both are nulled when it is cancelled.
     */
    private Handler delayHandler = null;
    private Runnable delayRunnable = null;
    private ValueAnimator slowAnimator = null;


    /**
     * Uses sPlayerActivity as the task context, which is null when no activity exists.
     */
    public static void syncTimestamp() {
        ServerTimeTask task = new ServerTimeTask(sPlayerActivity, new TimestampSyncListener());
        task.execute();
    }

    private void playSound() {
        // Plays R.raw.splash at 30% volume on both channels.
        mPlayer = MediaPlayer.create(sPlayerActivity, R.raw.splash);
        mPlayer.setVolume(0.3f, 0.3f);
        mPlayer.start();
    }

    /**
     * Stops playback and drops the reference, so a second call does nothing.
     */
    final void stopSound() {
        if(mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    public static void hideAndroidSplash() {
        if(sPlayerActivity != null) {
            sPlayerActivity.onHideSplash();
        }
    }

    /**
     * Runs once, and spView guards repeat calls. Progress climbs from 0 to firstPoint (40..59)
     * over 2.4 s, then to secondPoint over 8 s. If nothing hides the splash, HideSplashRunnable
     * fires after 20 s.
     */
    @SuppressLint("NewApi")
    public void onShowSplash() {
        if (spView != null) {
            return;
        }

        spView = findViewById(R.id.splash);
        progressbar = findViewById(R.id.progress_loading);
        progressTxt = findViewById(R.id.progress_text);

        Random rand = new Random();
        // nextInt(20) gives 0 to 19, so firstPoint falls between 40 and 59; a draw of 7 gives 47.
        firstPoint = rand.nextInt(20)+40;
        ValueAnimator anim = ValueAnimator.ofInt(0, firstPoint).setDuration(2400);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addUpdateListener(new ProgressAnimListener(this));
        anim.start();
        rand = new Random();
        // Adds 20 to 29 on top of firstPoint, giving 60 to 88; for example, firstPoint 47 with a
        // draw of 4 gives 71.
        secondPoint = firstPoint + 20 + rand.nextInt(10);

        slowAnimator = ValueAnimator.ofInt(firstPoint, secondPoint).setDuration(8000);
        slowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slowAnimator.addUpdateListener(new ProgressUpdateListener(this));
        // The start delay equals the first animator's 2400 ms duration, so the slow climb begins
        // where the fast one ends.
        slowAnimator.setStartDelay(2400);
        slowAnimator.start();

        delayHandler = new Handler();
        delayRunnable = new HideSplashRunnable(this);
        delayHandler.postDelayed(delayRunnable, 20000);
    }

    /**
     * Acts only after the splash views were found: cancels the timeout, stops the slow animator
     * and posts StartProgressAnimation on UnityPlayer.currentActivity's UI thread. Any exception
     * is swallowed.
     */
    public void onHideSplash() {
        try {
            if(spView != null && progressbar != null) {
                if(delayHandler != null && delayRunnable != null) {
                    delayHandler.removeCallbacks(delayRunnable);
                    delayHandler = null;
                    delayRunnable = null;
                }
                if(slowAnimator != null && slowAnimator.isRunning()) {
                    // Listeners are removed before end() because end() jumps to the final value
                    // and would otherwise push secondPoint to the bar.
                    slowAnimator.removeAllUpdateListeners();
                    slowAnimator.end();
                    slowAnimator.cancel();
                    slowAnimator = null;
                }

                UnityPlayer.currentActivity.runOnUiThread(new StartProgressAnimation(this));
            }
        } catch(Exception ignored) {
        }
    }


    // Low Memory Unity
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Only TRIM_MEMORY_RUNNING_CRITICAL reaches Unity; other levels go only to the superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        this.mIsRunning = false;
        // Saves the pause time in milliseconds as last_play_time in the "<package>.v2.playerprefs"
        // file.
        getSharedPreferences(getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE)
                .edit()
                .putLong("last_play_time", System.currentTimeMillis())
                .apply();

        WakeupPolicy.onAppPaused(getApplicationContext());
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();

        // Purchases are re-queried only while the billing connection reports OK. An
        // IllegalArgumentException from this block is swallowed, and WakeupPolicy is still
        // notified.
        try {
            if (mBillingManager != null && mBillingManager.getConnectionState() == BillingClient.BillingResponse.OK) {
                try {
                    mBillingManager.queryPurchases();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            mUnityPlayer.resume();
            this.mIsRunning = true;
            queryUserTag(false);
        } catch (IllegalArgumentException e) { }

        WakeupPolicy.onAppResumed(getApplicationContext());
    }

    @Override protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();
    }

    // This ensures the layout will be correct.
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)       { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)            { return mUnityPlayer.injectEvent(event); }
    /*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event)    { return mUnityPlayer.injectEvent(event); }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight into Unity; other key events take normal dispatch and
        // reach onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE){
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Created with the activity, so its messages run on that thread's looper;
     * VerifyMessageCallback handles the timeout messages from verifyIap.
     */
    Handler mVerifyHandler = new Handler(new VerifyMessageCallback(this));

    /**
     * Starts verification, then arms a 5000 ms timeout message carrying the token. Only the
     * latest listener is kept, so a second call replaces the first one's listener.
     */
    public void verifyIap(int type, String productId, String token, PurchaseHandler.VerifyResultListener listener) {
        new PurchaseVerifyTask(this, type, productId, token, listener).execute();
        mVerifyListener = listener;

        // Time out the verification if no result arrives in time
        Message msg = new Message();
        msg.what = MSG_VERIFY_IAP_TIMEOUT;
        msg.obj = token;
        mVerifyHandler.sendMessageDelayed(msg, REQ_VERIFY_IAP_TIMEOUT);
    }


    /**
     * Merges entries keyed by getSku(). A later entry with the same key replaces the earlier one, and a
     * null or empty list changes nothing.
     */
    final void addSkuDetails(List<SkuDetails> skuDetailsList) {
        if (skuDetailsList != null && skuDetailsList.size() > 0) {
            if (mSkuPrices == null) {
                mSkuPrices = new HashMap<>();
            }

            for (SkuDetails skuDetail : skuDetailsList) {
                mSkuPrices.put(skuDetail.getSku(), skuDetail);
            }
        }
    }

    private void queryPurchases() {
        if (mBillingManager != null) {
            mBillingManager.queryPurchases();
        }
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public void notifyBillingManagerReady() {
        mBillingManagerIsReady = true;
        querySkuDetails();
        queryPurchases();
    }

    /**
     * Requests details only for the "inapp" type, using BillingProducts.getInAppSkus().
     */
    private void querySkuDetails() {
        if (mBillingManager == null) {
            return;
        }

        mBillingManager.querySkuDetails(
                "inapp", BillingProducts.getInAppSkus(),
                new SkuDetailsListener(this));
    }

    /**
     * Before billing is ready, reports a failure at once instead of launching. Otherwise it marks
     * a pending failure first, then starts the billing flow.
     */
    final void purchase(final String skuName, final String type) {
        if (!mBillingManagerIsReady) {
            mBillingUpdater.reportPaymentFailure();
            return;
        }

        mBillingUpdater.setPendingFailure();
        mBillingManager.launchPurchase(skuName, type);
    }

    @Override
    public void onPurchaseSuccess(String goodsId) {
        SharedPreferences preferences = MyApplication.instance.getPlayerPrefs();
        int totalQuantity = BillingProducts.getQuantity(goodsId);
        // iap_pack_count grows by the SKU's quantity: a stored 3 plus a quantity of 5 stores 8.
        int totalCount = preferences.getInt("iap_pack_count", 0) + totalQuantity;
        preferences.edit().putInt("iap_pack_count", totalCount).apply();

        if (BillingProducts.getSubscriptionSkus().contains(goodsId)) { // 订阅的商品ID
            mHasSubscription = true;
        }

        if (BillingProducts.getNoAdsSkus().contains(goodsId)) { // 解锁广告的一次性订单
            mIsRemoveAdsUnlocked = true;
            // Persisted so that onCreate restores it on the next launch.
            PrefsHelper.putBoolean2(getApplicationContext(), "removed_ad", true);
        }
    }

    /**
     * Requires a live activity.
     */
    public static void verifyGiftCode(String code) {
        sPlayerActivity.verifyCode(code);
    }

    private void verifyCode(String code) {
        new GiftCodeVerifyTask(this, code).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Null until initFbLoginBtn runs.
        if (null != callbackManager) {
            // facebook demands its callback to this method
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Created in onCreate; the static logEvent and purchaseSuccess helpers read it through
     * sPlayerActivity.
     */
    public AppEventsLogger mEventLogger;

    /**
     * Found by id hidden_text in onCreate; performHapticFeedback does nothing while it is null.
     */
    View hiddenView;

    FaqView mFaqView;
    /**
     * Set to true by showBanner.
     */
    public boolean isShowBanner = false;
    public AdView mAdview;
}
