/*
 * Drives purchases through UnityPlayerActivity's static billing calls against the test
 * BillingClient, where addPurchase marks a product as paid. It asserts the PaymentController
 * messages Unity hears and the pack count kept in player prefs. AsyncTask work runs inline on the
 * calling thread. Only the tests that verify against the game server start it, and tearDown then
 * stops it.
 */
package com.misaza.strategy.granny.towerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final String FAILURE = "PaymentController|PaymentFailure|";
    private static final String SUCCESS = "PaymentController|PaymentSuccess|";

    private ActivityController<UnityPlayerActivity> controller;
    /**
     * Records whether this test started the server, so tearDown stops only a running one; the gift
     * code test clears it after stopping the server itself.
     */
    private boolean serverStarted;

    @Before
    public void setUp() {
        // Running AsyncTask work on the calling thread makes each server request finish before the
        // next line, so the tests only need to idle the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        ShadowLooper.idleMainLooper();
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        controller.destroy();
        if (serverStarted) {
            GameServer.stop();
        }
    }

    private void startServer() {
        GameServer.start();
        serverStarted = true;
    }

    private static int packCount() {
        // The pack total credited by delivered coin purchases: in these tests coins_medium gives
        // 1200 and coins_large 3000.
        return MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0);
    }

    @Test
    public void readyBillingShowsPricesAndAnUnpaidPurchaseFails() {
        assertEquals("$0.99", UnityPlayerActivity.getSkuPrice("coins_small"));

        // one purchase flow at a time: each ends cancelled
        UnityPlayerActivity.buyCredits("coins_small", "0");
        ShadowLooper.idleMainLooper();
        UnityPlayerActivity.startSubscription("vip_weekly", "0");
        ShadowLooper.idleMainLooper();

        // Exactly two FAILURE messages and nothing else: neither product was marked paid, so no
        // packs are added and no subscription starts.
        assertEquals(Collections.nCopies(2, FAILURE), UnityPlayer.messages);
        assertEquals(0, packCount());
        assertFalse(UnityPlayerActivity.isSubscriptionAvailable());
    }

    @Test
    public void beforeBillingIsReadyAPurchaseFailsAtOnce() {
        controller.destroy();
        // create() alone stops short of start and resume, so billing is not ready yet. A purchase
        // then fails at once, before any looper idle, even for a paid product.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        UnityPlayer.messages.clear();
        BillingClient.addPurchase(BillingClient.SkuType.INAPP, "coins_small");

        UnityPlayerActivity.buyCredits("coins_small", "0");

        assertEquals(Collections.singletonList(FAILURE), UnityPlayer.messages);
    }

    @Test
    public void paidPurchasesWithoutVerificationAreDelivered() {
        BillingClient.addPurchase(BillingClient.SkuType.INAPP, "coins_medium");
        UnityPlayerActivity.buyCredits("coins_medium", "0");
        ShadowLooper.idleMainLooper();
        // With the second argument "0" the paid purchase is delivered without asking the server:
        // one SUCCESS naming the product, and 1200 packs.
        assertEquals(Collections.singletonList(SUCCESS + "coins_medium"), UnityPlayer.messages);
        assertEquals(1200, packCount());

        // a purchase paid outside the flow is found when the game resumes
        BillingClient.addPurchase(BillingClient.SkuType.INAPP, "remove_ads");
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.contains(SUCCESS + "remove_ads"));
        // The unlock shows both in the activity's flag and in the removed_ad pref.
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());
        assertTrue(PrefsHelper.getBoolean2(controller.get(), "removed_ad", false));

        BillingClient.addPurchase(BillingClient.SkuType.SUBS, "vip_weekly");
        UnityPlayerActivity.startSubscription("vip_weekly", "0");
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.contains(SUCCESS + "vip_weekly"));
        assertTrue(UnityPlayerActivity.isSubscriptionAvailable());
        // A subscription adds no packs, so the count stays at the 1200 from coins_medium.
        assertEquals(1200, packCount());
    }

    @Test
    public void serverVerificationDecidesAPurchase() {
        startServer();
        // With "1" as the second argument the purchase waits for the server's answer;
        // consumptionState 0 lets it through, and 1 in the second half makes it fail.
        GameServer.put("purchase/verify", "{\"data\":{\"consumptionState\":0}}");
        BillingClient.addPurchase(BillingClient.SkuType.INAPP, "coins_large");
        UnityPlayerActivity.buyCredits("coins_large", "1");
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(SUCCESS + "coins_large"), UnityPlayer.messages);
        assertEquals(3000, packCount());
        // The answer disarms the 5 s timeout, so it cannot fire on the next verification.
        assertFalse(controller.get().mVerifyHandler.hasMessages(1));

        UnityPlayer.messages.clear();
        GameServer.put("purchase/verify", "{\"data\":{\"consumptionState\":1}}");
        BillingClient.addPurchase(BillingClient.SkuType.INAPP, "coins_small");
        UnityPlayerActivity.buyCredits("coins_small", "1");
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.contains(FAILURE));
        assertFalse(UnityPlayer.messages.contains(SUCCESS + "coins_small"));
        // The rejected purchase credits nothing, so the count stays at 3000.
        assertEquals(3000, packCount());
    }

    @Test
    public void giftCodeHearsTheServerOrAnError() throws Exception {
        startServer();
        String answer = "{\"result\":1,\"data\":{\"coins\":300}}";
        GameServer.put("gift/verify", answer);
        UnityPlayerActivity.verifyGiftCode("WELCOME");
        ShadowLooper.idleMainLooper();
        // Unity gets the server's answer as JSON text, compared here in JSONObject's own
        // formatting.
        assertEquals(Collections.singletonList("ApplicationStart|OnGiftCodeVerificationCallback|"
                + new JSONObject(answer)), UnityPlayer.messages);

        UnityPlayer.messages.clear();
        // With the server stopped, the next request fails and Unity hears
        // OnGiftCodeVerificationError with no argument. Clearing the flag keeps tearDown from
        // stopping the server again.
        GameServer.stop();
        serverStarted = false;
        UnityPlayerActivity.verifyGiftCode("WELCOME");
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("ApplicationStart|OnGiftCodeVerificationError|"),
                UnityPlayer.messages);
    }
}
