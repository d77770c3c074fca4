/*
 * Checks under Robolectric how UnityAdBridge and the activity's banner report ad state to Unity.
 * Each test starts a UnityPlayerActivity, lets its preloads finish on the main looper and clears
 * the recorded messages. It then asserts on the "object|method|argument" strings Unity would hear.
 * Losing the network is done by clearing the active network in the shadow ConnectivityManager.
 */
package com.misaza.strategy.granny.towerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.misaza.strategy.granny.towerdefense.adbridge.UnityAdBridge;
import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;
import sdk.core.ads.event.AdClickEvent;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The activity preloads ids 2 and 1; their loads fill on the main thread.
        ShadowLooper.idleMainLooper();
        // Cleared after the preloads, so the assertions see only messages caused by the test
        // itself.
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        // The bus outlives the test's Application; a later test's would otherwise hear every event twice.
        EventBus.getDefault().unregister(MyApplication.instance);
    }

    private static boolean heard(String message) {
        return UnityPlayer.messages.contains(message);
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, ads report not loaded and a banner load fails.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void rewardAd2ShowsToItsRewardAndLoadsAgain() {
        assertTrue(UnityAdBridge.isAdLoaded(2));
        UnityAdBridge.showAd(2);
        // The reward and close events are posted to the main looper, so idling delivers them
        // before the asserts.
        ShadowLooper.idleMainLooper();
        assertTrue(heard("AdBridge|OnAdRewarded|2"));
        assertTrue(heard("AdBridge|OnAdClosed|2"));
        // Showing consumes the ad, so id 2 reports not loaded until loadAd fills it again.
        assertFalse(UnityAdBridge.isAdLoaded(2));

        UnityAdBridge.loadAd(2);
        ShadowLooper.idleMainLooper();
        assertTrue(UnityAdBridge.isAdLoaded(2));
        assertTrue(heard("AdBridge|OnAdLoaded|2"));
    }

    @Test
    public void id2LoadsOnceWhileALoadIsInFlight() {
        // Showing first empties id 2, so both loadAd calls find it empty. A single OnAdLoaded
        // proves the second call is dropped while the first is still loading.
        UnityAdBridge.showAd(2);
        ShadowLooper.idleMainLooper();
        UnityAdBridge.loadAd(2);
        UnityAdBridge.loadAd(2);
        ShadowLooper.idleMainLooper();
        assertEquals(1, Collections.frequency(UnityPlayer.messages, "AdBridge|OnAdLoaded|2"));
    }

    @Test
    public void otherIdsLoadAsVideoAdAtMostOncePer30Seconds() {
        // The preload of id 1 filled the shared slot just now, so a load of id 5 waits.
        assertTrue(UnityAdBridge.isAdLoaded(5));
        UnityAdBridge.loadAd(5);
        ShadowLooper.idleMainLooper();
        assertFalse(heard("AdBridge|OnAdLoaded|5"));

        // Backdating the stored last load time by 31000 ms puts it just past the 30 s window, so
        // the next load of id 5 goes ahead.
        PrefsHelper.putLong2(activity, "last_ad_load_time", System.currentTimeMillis() - 31000L);
        UnityAdBridge.loadAd(5);
        ShadowLooper.idleMainLooper();
        assertTrue(heard("AdBridge|OnAdLoaded|5"));

        // A reward id other than 2 shows as that VideoAd: its events come back through MyApplication.
        UnityAdBridge.showAd(1);
        ShadowLooper.idleMainLooper();
        assertTrue(heard("AdBridge|OnAdRewarded|1"));
        assertTrue(heard("AdBridge|OnAdClosed|1"));
    }

    @Test
    public void noAdIsLoadedWithoutNetwork() {
        goOffline();
        // Right after setUp id 2 has been preloaded, so the false here comes from the missing
        // network alone.
        assertFalse(UnityAdBridge.isAdLoaded(2));
    }

    @Test
    public void applicationRelaysImpressionBidClickAndInterstitialClose() {
        UnityAdBridge.showAd(5);
        ShadowLooper.idleMainLooper();
        assertTrue(heard("AdBridge|OnAdClosed|5"));
        // Id 5 closes as an interstitial, so PaymentController also hears OnInterstitialAdClose
        // with 1.
        assertTrue(heard("PaymentController|OnInterstitialAdClose|1"));
        // The bid (0.25 in the placement data) goes out x 100, two seconds after the impression.
        assertFalse(heard("PaymentController|OnAdImpressionWithBid|25"));
        // Moving the looper clock on by 2 s releases the delayed bid message: 0.25 × 100 = 25.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(heard("PaymentController|OnAdImpressionWithBid|25"));

        // Each click event reaches the application through the bus without idling the looper. A
        // click on id 2 is not relayed as OnAdClk; a click on id 1 is.
        EventBus.getDefault().post(new AdClickEvent(2));
        assertFalse(heard("PaymentController|OnAdClk|"));
        EventBus.getDefault().post(new AdClickEvent(1));
        assertTrue(heard("PaymentController|OnAdClk|"));
    }

    @Test
    public void showBannerLoadsThePlacementUnitAndShowsIt() {
        UnityPlayerActivity.showBanner();
        // The unit id is set as soon as showBanner runs, while the background stays hidden until
        // the load succeeds.
        assertEquals("banner-blank", activity.mAdview.getAdUnitId());
        assertEquals(View.GONE, activity.mBannerBg.getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.mBannerContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.mBannerBg.getVisibility());
        assertTrue(heard("AdBridge|OnBannerLoaded|0"));
    }

    @Test
    public void hiddenBannerStaysHiddenWhenItsLoadArrives() {
        UnityPlayerActivity.showBanner();
        // Hiding before the looper delivers the load means the late result must leave both views
        // gone and send no OnBannerLoaded.
        UnityPlayerActivity.hideBanner();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.mBannerContainer.getVisibility());
        assertEquals(View.GONE, activity.mBannerBg.getVisibility());
        assertFalse(heard("AdBridge|OnBannerLoaded|0"));
    }

    @Test
    public void failedBannerLoadHidesItAndTellsPaymentController() {
        goOffline();
        UnityPlayerActivity.showBanner();
        // The container shows at once; the failed load then hides it again and PaymentController
        // hears HideBanner.
        assertEquals(View.VISIBLE, activity.mBannerContainer.getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.mBannerContainer.getVisibility());
        assertTrue(heard("PaymentController|HideBanner|"));
    }
}
