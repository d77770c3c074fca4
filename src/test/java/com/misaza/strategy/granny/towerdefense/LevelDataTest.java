/*
 * Checks LevelBridge against the local game server. Requested levels keep their data, version id
 * and time in prefs, and Unity is told only when the request's flag is 1. An empty vid stores
 * nothing, reqLevelCf asks for the first level of a block, and isReplaceLevel follows the config.
 * Tasks run at once, so each request has finished when its call returns.
 */
package com.misaza.strategy.granny.towerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.misaza.strategy.granny.towerdefense.adbridge.LevelBridge;
import com.misaza.strategy.granny.towerdefense.service.LevelContentQuery;
import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {
    private MyApplication app;

    @Before
    public void setUp() throws InterruptedException {
        ServerConfigTest.runTasksAtOnce();
        app = MyApplication.instance;
        GameServer.start();
    }

    @After
    public void tearDown() {
        GameServer.stop();
    }

    @Test
    public void requestedLevelsAreStoredAndReadBackAndUnityHearsWhenAsked() {
        LevelBridge.requestLevelData(3, 1);
        LevelBridge.requestLevelData(4, 0);
        // Stopping the server here shows that the reads below come from stored prefs, not from new
        // requests.
        GameServer.stop();

        assertEquals("{\"vid\":\"1\",\"lev\":3}", LevelBridge.getLevelData(3));
        assertEquals("{\"vid\":\"1\",\"lev\":4}", LevelBridge.getLevelData(4));
        // A level that was never requested reads as the empty string.
        assertEquals("", LevelBridge.getLevelData(5));
        assertEquals("1", PrefsHelper.getString2(app, "lvl_version_id3"));
        assertTrue(PrefsHelper.getLong2(app, "lvl_version_time4") > 0);
        assertTrue(UnityPlayer.messages.contains("GameMaster(Clone)|OnLevelInfoUpdate|3"));
        // Only level 3, requested with flag 1, is reported to Unity.
        assertFalse(UnityPlayer.messages.contains("GameMaster(Clone)|OnLevelInfoUpdate|4"));
    }

    @Test
    public void anEmptyVidStoresNothing() {
        GameServer.put(LevelContentQuery.CONTENT_PATH, "{\"result\":1,\"data\":{\"vid\":\"\"}}");
        LevelBridge.requestLevelData(5, 1);

        assertEquals("", LevelBridge.getLevelData(5));
        assertEquals("", PrefsHelper.getString2(app, "lvl_version_id5"));
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void reqLevelCfAsksForTheFirstLevelOfTheBlock() {
        // From current level 437 the request goes to level 401, the first of its block.
        app.getPlayerPrefs().edit().putInt("notif_cur_level", 437).commit();
        LevelBridge.reqLevelCf();
        GameServer.stop();

        assertEquals("1", PrefsHelper.getString2(app, "lvl_version_id401"));
        assertEquals("{\"vid\":\"1\",\"lev\":401}", LevelBridge.getLevelData(401));
    }

    @Test
    public void isReplaceLevelFollowsTheConfigsLevelReplaceRule() {
        // The activity is set up and the config read before the rule is checked: level 15 matches
        // it, 16 and 5 do not.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity.getConfigString("false");

        assertTrue(LevelBridge.isReplaceLevel(15));
        assertFalse(LevelBridge.isReplaceLevel(16));
        assertFalse(LevelBridge.isReplaceLevel(5));
    }
}
