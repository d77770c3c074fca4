package com.misaza.strategy.granny.towerdefense;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.misaza.strategy.granny.towerdefense.adbridge.UnityAdBridge;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start: runs the app under Robolectric as Android would (MyApplication, then the launcher activity of the
 * manifest) against the game-server stand-in on loopback, and does Unity's part with a few of the static calls
 * Unity makes. It prints every message that Unity hears. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startServer() {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() {
        GameServer.stop();
    }

    @Test
    public void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> game = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
                + ", launching " + game.getSimpleName());
        Robolectric.buildActivity(game, launch).setup();
        settle();

        // Unity's part
        System.out.println("getConfig() = " + UnityPlayerActivity.getConfig());
        UnityPlayerActivity.syncTimestamp();
        UnityPlayerActivity.showBanner();
        UnityAdBridge.loadAd(2);
        UnityPlayerActivity.buyCredits("coins_small");
        UnityPlayerActivity.verifyGiftCode("WELCOME");
        settle();
        UnityPlayerActivity.hideAndroidSplash();
        settle();

        System.out.println("Unity heard:");
        for (String message : UnityPlayer.messages) {
            System.out.println("  " + message);
        }
    }

    /** Lets the background tasks finish and the main thread run what they posted. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
