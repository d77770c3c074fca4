/*
 * Serves level data and level rules to the game. getLevelData reads a stored level through
 * LevelContentQuery. isReplaceLevel tests a level number against the level_replace block of the
 * activity's config string, and isTestLevel reads a stored version id. The two request methods
 * start background tasks.
 */
package com.misaza.strategy.granny.towerdefense.adbridge;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.MyApplication;
import com.misaza.strategy.granny.towerdefense.UnityPlayerActivity;
import com.misaza.strategy.granny.towerdefense.model.LevelContent;
import com.misaza.strategy.granny.towerdefense.service.LevelContentQuery;
import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;

import org.json.JSONObject;

public class LevelBridge {
    static Context getContext() {
        return MyApplication.instance.getApplicationContext();
    }

    public static String getLevelInfo(int paramInt1, int paramInt2, int paramInt3) {
        // Always returns an empty string, whatever the arguments.
        return "";
    }

    public static String getLevelData(int level) {
        LevelContent levelContent = new LevelContentQuery(getContext()).findLevel(String.valueOf(level));
        // An empty string stands for a level that isn't found.
        return (levelContent != null) ? levelContent.getContent() : "";
    }

    public static boolean isReplaceLevel(int level) {
        try {
            // A missing activity or a config string that won't parse lands in the catch and gives
            // false.
            JSONObject levelReplace = new JSONObject(UnityPlayerActivity.sPlayerActivity.mConfigString)
                    .optJSONObject("level_replace");
            if (levelReplace == null) {
                return false;
            }
            int enable = levelReplace.optInt("enable");
            int startLevel = levelReplace.optInt("start_level", 0);
            int interval = levelReplace.optInt("interval", 0);
            int remainder = levelReplace.optInt("remainder", 0);
            // Example: with start_level 10, interval 5 and remainder 0, levels 10, 15 and 20 are
            // replaced, but 12 and 5 are not. An interval of 0 turns the rule off, and the check
            // comes before the modulo, so there is no division by zero.
            return enable > 0 && interval > 0 && level >= startLevel && level % interval == remainder;
        } catch (Exception exception) {
            return false;
        }
    }

    public static boolean isTestLevel() {
        String versionId = PrefsHelper.getString2(getContext(), "lvl_version_id");
        // A version id containing a t in either case marks a test level.
        return !TextUtils.isEmpty(versionId) && versionId.toLowerCase().contains("t");
    }

    public static void reqLevelCf() {
        // Rounds the saved level down to a block of 200 and starts at that block's first level: 0
        // to 199 give 1, and 450 gives 401.
        int firstLevel = MyApplication.instance.getPlayerPrefs().getInt("notif_cur_level", 0) / 200 * 200 + 1;
        new LevelConfigTask(firstLevel).execute();
    }

    public static void requestLevelData(int level, int notify) {
        new LevelDataTask(level, notify).execute();
    }
}
