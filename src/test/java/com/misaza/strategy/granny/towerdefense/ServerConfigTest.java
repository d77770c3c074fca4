/*
 * Robolectric tests of the calls that fetch server config from a local GameServer and either store
 * the answers in preferences, send them to Unity through UnityPlayer.messages, or both.
 * runTasksAtOnce drains the start's own query, then makes AsyncTasks run inline, so each test only
 * has to idle the main looper before it checks results. Several getters return an empty string or
 * null at once and deliver the answer later, which the tests check by reading again or by looking
 * for the Unity message. Error answers, cached answers and a server that is down are covered as
 * well.
 */
package com.misaza.strategy.granny.towerdefense;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.misaza.strategy.granny.towerdefense.task.QueryConfigTask;
import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import gameserver.GameServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sdk.base.util.codec.ShiftCipher;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {
    /**
     * The group config that the server's config/query answer carries unless a test replaces it
     * with GameServer.put.
     */
    static final String GROUP_CONFIG = "{\"version\":1}";
    /**
     * The game config that getConfigString returns after it has loaded.
     */
    static final String GAME_CONFIG =
            "{\"level_replace\":{\"enable\":1,\"start_level\":10,\"interval\":5,\"remainder\":0}}";
    private MyApplication app;

    /** Lets the application's own start query end without a server, then runs tasks at once. */
    static void runTasksAtOnce() throws InterruptedException {
        // SERIAL_EXECUTOR runs tasks in order, so this countdown runs only after the start's
        // query, made before any server was up, has ended.
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        assertTrue(drained.await(20, TimeUnit.SECONDS));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Runs the main-looper work left by the start, so none of it lands inside a test.
        shadowOf(getMainLooper()).idle();
        // Cleared so each test sees only the messages its own calls caused.
        UnityPlayer.messages.clear();
    }

    @Before
    public void setUp() throws InterruptedException {
        runTasksAtOnce();
        app = MyApplication.instance;
        // Started only after the drain, so the application's start query never reaches this
        // server.
        GameServer.start();
    }

    @After
    public void tearDown() {
        GameServer.stop();
    }

    private boolean heard(String message) {
        return UnityPlayer.messages.contains(message);
    }

    @Test
    public void queryConfigStoresTheGroupConfigAndKeepsItUntilItExpires() {
        // queryConfig returns an empty string at once and sends the answer to Unity once the
        // looper idles.
        assertEquals("", UnityPlayerActivity.queryConfig(false));
        shadowOf(getMainLooper()).idle();
        assertTrue(heard("BridgeChecker|OnUserGroupUpdate|" + GROUP_CONFIG));
        assertEquals("default", PrefsHelper.getString2(app, "tst_cfg_grp"));
        // The answer's expiry, 3600, is stored together with the group and the time of the fetch.
        assertEquals(3600, PrefsHelper.getLong2(app, "tst_cfg_exp_tim"));
        assertTrue(PrefsHelper.getLong2(app, "lst_tst_cfg_tim") > 0);

        // The server now answers with a different group, but the stored config has not expired, so
        // getConfig serves it from preferences without sending a message.
        GameServer.put("config/query", "{\"result\":1,\"expired\":60,\"group\":\"b\",\"config\":{}}");
        UnityPlayer.messages.clear();
        assertEquals(GROUP_CONFIG, UnityPlayerActivity.getConfig());
        shadowOf(getMainLooper()).idle();
        assertTrue(UnityPlayer.messages.isEmpty());
        assertEquals(GROUP_CONFIG, PrefsHelper.getString2(app, "tst_cfg"));
    }

    @Test
    public void queryConfigTaskStoresTheGroupConfigForTheBridgeChecker() {
        // The first read is empty and starts the query whose answer the second read returns.
        assertEquals("", QueryConfigTask.getConfig());
        shadowOf(getMainLooper()).idle();
        assertTrue(heard("GameMaster(Clone)/BridgeChecker|OnUserGroupUpdate|" + GROUP_CONFIG));
        assertEquals(GROUP_CONFIG, QueryConfigTask.getConfig());
    }

    @Test
    public void qureyUserGroupStoresTheFixedGroupConfig() {
        GameServer.put("config/fixed/query", "{\"result\":1,\"expired\":60,\"group\":\"f\",\"config\":{\"v\":3}}");
        // qureyUserGroup asks the config/fixed/query address and stores that answer's group and
        // config.
        UnityPlayerActivity.qureyUserGroup(7, 2, 1);
        shadowOf(getMainLooper()).idle();
        assertTrue(heard("BridgeChecker|OnUserGroupUpdate|{\"v\":3}"));
        assertEquals("f", PrefsHelper.getString2(app, "tst_cfg_grp"));
        assertEquals("{\"v\":3}", PrefsHelper.getString2(app, "tst_cfg"));
    }

    @Test
    public void answersOtherThanResultOneOrNotJsonStoreNothing() {
        // A result of 0 or an answer that is not JSON must be ignored by all three checks.
        GameServer.put("config/query", "{\"result\":0,\"expired\":60,\"group\":\"g\",\"config\":{}}");
        GameServer.put("config/hill", "{\"result\":0,\"hill\":1}");
        GameServer.put("config/river", "not json");
        UnityPlayerActivity.queryConfig(true);
        UnityPlayerActivity.CheckHillTask(true);
        UnityPlayerActivity.CheckRiverTask(true);
        shadowOf(getMainLooper()).idle();
        // A second query whose answer is not JSON must also leave the stored values untouched.
        GameServer.put("config/query", "not json");
        UnityPlayerActivity.queryConfig(true);
        shadowOf(getMainLooper()).idle();

        // Expiry and last-fetch times stay 0, the hill switch stays off and no message reaches
        // Unity.
        assertEquals("", PrefsHelper.getString2(app, "tst_cfg"));
        assertEquals(0, PrefsHelper.getLong2(app, "tst_cfg_exp_tim"));
        assertFalse(UnityPlayerActivity.isHill());
        assertEquals("", PrefsHelper.getString2(app, "key_rv_cfg"));
        assertEquals(0, PrefsHelper.getLong2(app, "rv_last_time"));
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void getConfigStringLoadsTheConfigAtOnceOrThroughTheTask() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // With "false" the config comes back at once.
        assertEquals(GAME_CONFIG, UnityPlayerActivity.getConfigString("false"));

        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // With "true" the call returns null and loads the config through the task; after idling,
        // the same string is returned.
        assertNull(UnityPlayerActivity.getConfigString("true"));
        shadowOf(getMainLooper()).idle();
        assertEquals(GAME_CONFIG, UnityPlayerActivity.getConfigString("true"));
    }

    @Test
    public void getHomeConfigSendsTheDataToTheBridgeChecker() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // getHomeConfig returns null and sends the home data to Unity once the looper idles.
        assertNull(UnityPlayerActivity.getHomeConfig());
        shadowOf(getMainLooper()).idle();
        assertTrue(heard("BridgeChecker|OnHomeConfigRefresh|{\"events\":[]}"));
    }

    @Test
    public void checkHillTaskStoresTheHillSwitch() {
        assertFalse(UnityPlayerActivity.isHill());
        UnityPlayerActivity.CheckHillTask(false);
        shadowOf(getMainLooper()).idle();
        assertTrue(UnityPlayerActivity.isHill());
    }

    @Test
    public void checkRiverTaskStoresTheRiverConfig() {
        assertEquals("", UnityPlayerActivity.getActCfg());
        // Only the main looper idles between the two reads, so the first read started the request
        // whose result the second read sees.
        shadowOf(getMainLooper()).idle();
        assertEquals("{\"enable\":1}", UnityPlayerActivity.getActCfg());
        assertEquals(3600, PrefsHelper.getLong2(app, "rv_expire_time"));
        assertTrue(PrefsHelper.getLong2(app, "rv_last_time") > 0);
    }

    @Test
    public void syncTimestampSendsTheServerSecondsOrMinusOneWhenItIsDown() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        long before = System.currentTimeMillis() / 1000;
        UnityPlayerActivity.syncTimestamp();
        shadowOf(getMainLooper()).idle();
        long seconds = UnityPlayerActivity.serverTimestampInSec;
        // The server's second count lies between the test's clock before the call and after the
        // idle.
        assertTrue(seconds >= before && seconds <= System.currentTimeMillis() / 1000);
        assertTrue(heard("SyncData|OnTimestampSynced|" + seconds));

        // With the server down, the sync stores -1 and sends it to Unity.
        GameServer.stop();
        UnityPlayerActivity.syncTimestamp();
        shadowOf(getMainLooper()).idle();
        assertEquals(-1, UnityPlayerActivity.serverTimestampInSec);
        assertTrue(heard("SyncData|OnTimestampSynced|-1"));
    }

    @Test
    public void appHttpClientSendsTheDeviceHeaderAndOfflineAnswersFromItsCache() throws Exception {
        OkHttpClient client = MyApplication.createHttpClient();
        Request request = new Request.Builder().url(System.getProperty("server.base.url") + "/config/home").build();
        String answer;
        try (Response response = client.newCall(request).execute()) {
            answer = response.body().string();
        }
        // The body is shifted text; ShiftCipher.shift with -15 turns it back into the JSON that
        // the assertion compares.
        assertEquals("{\"result\":1,\"data\":{\"events\":[]}}", ShiftCipher.shift(answer, -15).trim());
        List<ShadowLog.LogItem> requests = ShadowLog.getLogsForTag("GameServer");
        // GameServer logs each request line; the pattern requires the client's extra header to be
        // present with a value of hex digits.
        assertTrue(requests.get(0).msg.matches("GET /config/home .*\\| WC1Qb3dlci1CeQ==: [0-9a-fA-F]+( \\|.*|$)"));

        GameServer.stop();
        // No active network and no server: the client has to answer from its cache.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        try (Response response = client.newCall(request).execute()) {
            assertEquals(answer, response.body().string());
            assertNotNull(response.cacheResponse());
        }
        // The log still holds only the first request, so the second never reached the server.
        assertEquals(1, ShadowLog.getLogsForTag("GameServer").size());
    }
}
