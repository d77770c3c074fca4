/*
 * Robolectric tests of the SDK start: SdkInitializer.init saves install data and tells Unity when
 * the version code changed, a delayed task queries the config again eight seconds after init, and
 * a store referrer reaches Unity as a keyword when requeryRf runs. setUp waits for the
 * application's own start query to end on the real AsyncTask executor, then makes tasks run
 * inline, and clears the static StartupManager and SdkRegistry so each test builds new ones.
 * Results are read from UnityPlayer.messages and shared preferences, with the main looper idled in
 * between so posted work runs.
 */
package com.misaza.strategy.granny.towerdefense;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;
import com.misaza.strategy.granny.towerdefense.util.SdkInitializer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.startup.ReferrerListener;
import app.startup.SdkRegistry;
import app.startup.StartupManager;
import de.greenrobot.event.EventBus;
import gameserver.GameServer;
import sdk.base.util.tools.InstallState;
import sdk.core.growth.event.KeywordEvent;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private MyApplication app;
    /**
     * Set only by startServer, so tearDown stops GameServer only in tests that started it.
     */
    private boolean serverStarted;

    @Before
    public void setUp() throws InterruptedException {
        app = MyApplication.instance;
        // The start's own config query runs on the real executor: let it end before a server is up.
        CountDownLatch drained = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so this countdown runs only after
        // every task queued before it has ended.
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        // The 20-second bound makes the test fail instead of hanging.
        assertTrue(drained.await(20, TimeUnit.SECONDS));
        // With Runnable::run, each later AsyncTask runs on the calling thread as soon as it is
        // executed, so its result is ready when the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The manager and the registry are statics that outlive a test's application.
        StartupManager.instance = null;
        // The field is set through reflection because the test does not assign it directly.
        ReflectionHelpers.setStaticField(SdkRegistry.class, "instance", null);
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is a static instance, so the application is removed from it before
        // the next test gets a new one.
        EventBus.getDefault().unregister(app);
        StartupManager.instance = null;
        if (serverStarted) {
            GameServer.stop();
        }
    }

    private void startServer() {
        GameServer.start();
        serverStarted = true;
    }

    /**
     * Matches on a prefix because messages carry data after the object and method names.
     */
    private boolean unityHeard(String prefix) {
        for (String message : UnityPlayer.messages) {
            if (message.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstStartSavesInstallDataAndAnUpdatedStartKeepsItAndTellsUnity() {
        new SdkInitializer(app).init();
        InstallState state = InstallState.get(app);
        // The first init saves the install state and records an install version of 6.
        assertTrue(state.isSaved());
        assertEquals(6, state.installVersion());
        long installTime = state.installTime();
        String sessionKey = state.sessionKey();
        // Idling runs work posted to the main looper, such as the ReUpdateEvent that SetupRunner
        // posts through a Handler.
        shadowOf(getMainLooper()).idle();
        // SetupRunner posts ReUpdateEvent only when the last launch stored a version code that is
        // non-zero and different from the current one.
        assertFalse(unityHeard("GameMaster(Clone)/BridgeChecker|OnReUpdate|"));

        // Raising the package's version code to 7 makes the next init look like the first start
        // after an update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 7;
        new SdkInitializer(app).init();
        shadowOf(getMainLooper()).idle();

        // The install version, time and session key all stay as the first start saved them.
        assertEquals(6, state.installVersion());
        assertEquals(installTime, state.installTime());
        assertEquals(sessionKey, state.sessionKey());
        assertTrue(unityHeard("GameMaster(Clone)/BridgeChecker|OnReUpdate|"));
    }

    @Test
    public void delayedTaskRequeriesTheConfigEightSecondsAfterInit() {
        // The application's own start has its DelayedTask queued: let it pass, without a server.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        startServer();
        UnityPlayer.messages.clear();

        // This init queues the DelayedTask, now with a server up to answer it.
        new SdkInitializer(app).init();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Seven seconds after init the re-query has not yet reached Unity.
        assertFalse(unityHeard("BridgeChecker|OnUserGroupUpdate|"));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One more second crosses the eight-second delay, and the group config arrives.
        assertTrue(unityHeard("BridgeChecker|OnUserGroupUpdate|"));
    }

    @Test
    public void requeryRfSendsTheReferrerKeywordToUnityAndRefreshesTheFetches() {
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        startServer();
        // The start asked the store for the referrer and got none, so it asks again next start.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("INSTALL_REFERRER_SEND", false));
        // The keyword later sent to Unity is the utm_term value of this referrer.
        new ReferrerListener(StartupManager.getInstance(app)).onReferrer("utm_source=ads&utm_term=castle");
        // Receiving a referrer sets the flag, so it is not asked for again.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("INSTALL_REFERRER_SEND", false));
        UnityPlayer.messages.clear();

        // requeryRf sends the stored keyword to Unity and refreshes the fetched configs.
        UnityPlayerActivity.requeryRf();
        shadowOf(getMainLooper()).idle();
        assertTrue(UnityPlayer.messages.contains("BridgeChecker|OnReferKeyword|castle"));
        assertEquals("castle", UnityPlayerActivity.getUserKeyword());
        // The rv config fetch has stored a non-empty value.
        assertFalse(PrefsHelper.getString2(app, "key_rv_cfg").isEmpty());
        // Five more seconds let the refreshed group config reach Unity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(unityHeard("BridgeChecker|OnUserGroupUpdate|"));

        UnityPlayer.messages.clear();
        // An empty keyword is not sent to Unity and leaves the stored keyword as it was.
        EventBus.getDefault().post(new KeywordEvent(""));
        shadowOf(getMainLooper()).idle();
        assertFalse(unityHeard("BridgeChecker|OnReferKeyword|"));
        assertEquals("castle", UnityPlayerActivity.getUserKeyword());
        controller.destroy();
    }
}
