/*
 * Checks UnityPlayerActivity's game screen under Robolectric: the layout holding the Unity view
 * and splash, the splash progress and its timeout, and how lifecycle calls and keys reach the
 * UnityPlayer. It also covers the EUDD/EUD round trip, launch links, and Back handling in the FAQ
 * view. The UnityPlayer's state field records the last call it received. Each test sets up a fresh
 * activity and destroys it afterwards.
 */
package com.misaza.strategy.granny.towerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misaza.strategy.granny.towerdefense.view.FaqView;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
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

    @Test
    public void gameScreenStartsWithUnityViewAndSplash() {
        FrameLayout unityLayout = activity.findViewById(R.id.unity_player_layout);
        // The Unity view must be the layout's first child, and setup registers the activity as
        // UnityPlayer.currentActivity.
        assertSame(activity.mUnityPlayer, unityLayout.getChildAt(0));
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());
    }

    @Test
    public void hideAndroidSplashRunsTheBarToFullAndHidesTheSplash() {
        UnityPlayerActivity.hideAndroidSplash();
        // One second of looper time lets the bar run to full before the splash hides.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progress_loading)).getProgress());
        // The label follows the bar as a percentage.
        assertEquals("100%", ((TextView) activity.findViewById(R.id.progress_text)).getText().toString());
    }

    @Test
    public void splashClimbsInTwoStepsThenTimesOut() {
        // Robolectric runs the 2.4 s and 8 s climbs while the activity is set up: 40..59, then 20..29 more.
        ProgressBar bar = activity.findViewById(R.id.progress_loading);
        // The lowest possible sum is 40 + 20 = 60 and the highest 59 + 29 = 88, so the check
        // accepts 60 up to but not including 89.
        assertTrue("progress " + bar.getProgress(), bar.getProgress() >= 60 && bar.getProgress() < 89);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash).getVisibility());

        // Ten more seconds pass the timeout: the splash hides with the bar at 100 even though
        // hideAndroidSplash was never called.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void lifecycleAndInputReachTheUnityView() {
        UnityPlayer player = activity.mUnityPlayer;
        controller.pause();
        assertEquals("pause", player.state);
        // Pausing stores the play time in the player prefs file named from the package name plus
        // ".v2.playerprefs".
        long lastPlay = activity.getSharedPreferences(activity.getPackageName() + ".v2.playerprefs",
                Context.MODE_PRIVATE).getLong("last_play_time", 0);
        assertTrue(lastPlay > 0);

        controller.resume();
        assertEquals("resume", player.state);
        activity.onWindowFocusChanged(false);
        assertEquals("focus false", player.state);
        activity.onLowMemory();
        assertEquals("lowMemory", player.state);
        // Back from onKeyDown is passed to the Unity view and reported as handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("event", player.state);
        // Stop is reached through pause, the order the activity lifecycle requires.
        controller.pause().stop();
        assertEquals("stop", player.state);
    }

    @Test
    public void eudReversesEudd() {
        for (String text : new String[]{"{\"level\":12,\"stars\":3}", "zz~ top score ~zz"}) {
            // Each sample, one JSON and one with spaces and tildes, must change when encoded and
            // come back unchanged.
            String encoded = UnityPlayerActivity.EUDD(text);
            assertNotEquals(text, encoded);
            assertEquals(text, UnityPlayerActivity.EUD(encoded));
        }
    }

    @Test
    public void launchUrlIsGivenOnlyForTheFastoneScheme() {
        activity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fastone://level/7")));
        // Only a link with the game's own scheme is returned as the launch URL; an https link with
        // the same path gives null.
        assertEquals("fastone://level/7", UnityPlayerActivity.getLaunchURLString());

        activity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/level/7")));
        assertNull(UnityPlayerActivity.getLaunchURLString());
    }

    @Test
    public void aFastoneLinkOpensTheGameScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fastone://level/7"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo resolved = activity.getPackageManager().resolveActivity(link, 0);
        // Resolution goes through the manifest's browsable intent filter, which must name this
        // activity.
        assertEquals(UnityPlayerActivity.class.getName(), resolved.activityInfo.name);
    }

    @Test
    public void backOnTheFaqGoesBackInItsPagesThenHidesItThenReachesUnity() {
        UnityPlayerActivity.showFAQ(1);
        UnityPlayerActivity.showFAQ(2);
        ShadowLooper.idleMainLooper();
        FaqView faq = activity.findViewById(R.id.faq);
        // Robolectric's WebView has no engine: the pages go into its history here, and Back is pressed on the FAQ
        // as its focus would.
        shadowOf(faq).pushEntryToHistory("http://www.game-help.example/support/title");
        shadowOf(faq).pushEntryToHistory("http://www.game-help.example/support/message");

        // The first Back moves one page back: the URL is the earlier entry and the view stays
        // visible.
        pressBack(faq);
        assertEquals("http://www.game-help.example/support/title", faq.getOriginalUrl());
        assertEquals(View.VISIBLE, faq.getVisibility());

        pressBack(faq);
        assertEquals(View.GONE, faq.getVisibility());
        // The second Back has no page left, so it hides the FAQ and is consumed there; Unity does
        // not hear it.
        assertNotEquals("event", activity.mUnityPlayer.state);

        // With the FAQ gone, Back sent through the decor view reaches the Unity view.
        pressBack(activity.getWindow().getDecorView());
        assertEquals("event", activity.mUnityPlayer.state);
    }

    private void pressBack(View view) {
        // Both down and up are sent: FaqView acts only on ACTION_UP but consumes both.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
