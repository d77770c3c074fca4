/*
 * Robolectric tests of the activity's static bridge calls for sharing, feedback mail, the rate
 * dialog, the FAQ view and event logging, each run against a freshly set-up UnityPlayerActivity.
 * Started activities are read from the shadow activity, share and mail intents from inside the
 * chooser that wraps them. Rating checks drive the counters in Utility through the sdk_func_switch
 * preferences. Logging checks read the last event name, value and parameters that the activity's
 * AppEventsLogger recorded.
 */
package com.misaza.strategy.granny.towerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.facebook.appevents.AppEventsLogger;
import com.misaza.strategy.granny.towerdefense.util.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import sdk.core.common.util.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class ShareRateEventsTest {
    /**
     * The package name that appears in the store links and the share text.
     */
    private static final String PACKAGE = "com.misaza.strategy.granny.towerdefense";
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void startGame() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void closeGame() {
        controller.destroy();
    }

    /** The intent offered by the chooser the game started last. */
    private Intent chosen() {
        // getNextStartedActivity removes the intent it returns, so each call to chosen() reads the
        // next chooser started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareAppAndShareBottleOfferTheShareText() {
        UnityPlayerActivity.shareApp();
        assertEquals("Play Game with me: https://play.google.com/store/apps/details?id=" + PACKAGE,
                chosen().getStringExtra(Intent.EXTRA_TEXT));

        UnityPlayerActivity.shareBottle(new int[]{3, 7});
        // The two numbers become the last two path segments of the share link.
        assertEquals("http://www.share-site.example/share/bottle/3/7", chosen().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendFeedbackMailsWithDeviceDetailsInSubject() {
        UnityPlayerActivity.sendFeedback();
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The subject joins display name, brand, model, Android release, 1.0.5 and the device id,
        // in that order.
        assertEquals("Feedback from " + DeviceInfo.getDisplayName(activity) + "(" + Build.BRAND + " " + Build.MODEL
                        + "_" + Build.VERSION.RELEASE + "_1.0.5_" + DeviceInfo.getDeviceId(activity) + ")",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateUsDialogRateButtonOpensStorePage() {
        UnityPlayerActivity.rateUs();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's result is posted to the main looper, so it is idled before the store intent
        // is read.
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + PACKAGE, store.getDataString());
    }

    @Test
    public void ratingTriggersCountOnlyWithRateUsSwitch() {
        activity.getSharedPreferences("sdk_func_switch", Context.MODE_PRIVATE).edit()
                .putInt(Utility.FUNC_SWITCH_RATING, 0).commit();
        // With the switch at 0, three recorded triggers do not start a rating.
        for (int i = 0; i < 3; i++) {
            Utility.recordRatingTriggerEventTimes();
        }
        assertFalse(Utility.ratingUsOnTrigger());

        activity.getSharedPreferences("sdk_func_switch", Context.MODE_PRIVATE).edit()
                .putInt(Utility.FUNC_SWITCH_RATING, 1).commit();
        // Turning the switch on does not count the triggers recorded while it was off.
        assertFalse(Utility.ratingUsOnTrigger());
        for (int i = 0; i < 3; i++) {
            Utility.recordRatingTriggerEventTimes();
        }
        // Three triggers with the switch on start a rating once; the next check is false again.
        assertTrue(Utility.ratingUsOnTrigger());
        assertFalse(Utility.ratingUsOnTrigger());
    }

    @Test
    public void showFaqShowsTheViewOnThePageOfTheId() {
        UnityPlayerActivity.showFAQ(7);
        // Id 7 shows the view but loads no page.
        assertEquals(View.VISIBLE, activity.mFaqView.getVisibility());
        assertNull(shadowOf(activity.mFaqView).getLastLoadedUrl());

        UnityPlayerActivity.showFAQ(1);
        assertEquals("http://www.game-help.example/support/title", shadowOf(activity.mFaqView).getLastLoadedUrl());
        UnityPlayerActivity.showFAQ(2);
        assertEquals("http://www.game-help.example/support/message", shadowOf(activity.mFaqView).getLastLoadedUrl());
        UnityPlayerActivity.showFAQ(7);
        // Showing id 7 again keeps the page last loaded by id 2.
        assertEquals("http://www.game-help.example/support/message", shadowOf(activity.mFaqView).getLastLoadedUrl());
    }

    @Test
    public void eventsReachTheLoggerWithValueAndParams() {
        AppEventsLogger logger = activity.mEventLogger;
        UnityPlayerActivity.logEvent("level_start");
        assertEquals("level_start", logger.lastEventName);

        // The parameter JSON becomes a Bundle whose values are read back as strings, so the number
        // 3 turns into "3".
        UnityPlayerActivity.logEvent("spend", "2.5", "{\"item\":\"sword\",\"count\":3}");
        assertEquals("spend", logger.lastEventName);
        assertEquals(2.5, logger.lastValueToSum, 0);
        assertEquals("sword", logger.lastParameters.getString("item"));
        assertEquals("3", logger.lastParameters.getString("count"));

        // purchaseSuccess logs under fb_mobile_purchase with the price as the value to sum.
        UnityPlayerActivity.purchaseSuccess("4.99", "{\"sku\":\"gems\"}");
        assertEquals("fb_mobile_purchase", logger.lastEventName);
        assertEquals(4.99, logger.lastValueToSum, 1e-9);
        assertEquals("gems", logger.lastParameters.getString("sku"));
    }

    @Test
    public void malformedParamsGiveNoBundleAndNonNumberValueLogsZero() {
        AppEventsLogger logger = activity.mEventLogger;
        // The event is still logged: a value that is not a number sums to 0 and broken JSON gives
        // no parameter bundle.
        UnityPlayerActivity.logEvent("spend", "lots", "{broken");
        assertEquals("spend", logger.lastEventName);
        assertEquals(0, logger.lastValueToSum, 0);
        assertNull(logger.lastParameters);
    }
}
