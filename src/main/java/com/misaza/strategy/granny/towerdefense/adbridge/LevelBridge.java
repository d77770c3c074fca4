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
    /**
     * Uses the application context so no activity reference is held.
     */
    static Context getContext() {
        return MyApplication.instance.getApplicationContext();
    }

    public static String getLevelInfo(int paramInt1, int paramInt2, int paramInt3) {
        return "";
    }

    public static String getLevelData(int paramInt) {
        LevelContent levelContent = new LevelContentQuery(getContext()).findLevel(String.valueOf(paramInt));
        // A level the query cannot find yields "" rather than null.
        return (levelContent != null) ? levelContent.getContent() : "";
    }

    public static boolean isReplaceLevel(int paramInt) {
        try {
            JSONObject jSONObject2 = new JSONObject(UnityPlayerActivity.sPlayerActivity.mConfigString)
                    .optJSONObject("level_replace");
            if (jSONObject2 == null) {
                return false;
            }
            int i = jSONObject2.optInt("enable");
            int j = jSONObject2.optInt("start_level", 0);
            int k = jSONObject2.optInt("interval", 0);
            int m = jSONObject2.optInt("remainder", 0);
            // True only when enable > 0, interval > 0, level >= start_level and level % interval
            // == remainder. For example, start 10, interval 5, remainder 0 matches 10, 15, 20.
            return ((i <= 0) || (k <= 0) || (paramInt < j) || ((paramInt % k) != m)) ? false : true;
        } catch (Exception exception) {
            // Missing or unparsable config, or no activity, counts as not replaced.
            return false;
        }
    }

    public static boolean isTestLevel() {
        String str = PrefsHelper.getString2(getContext(), "lvl_version_id");
        // Any "t" in the version id, ignoring case, marks a test level.
        return (!TextUtils.isEmpty(str) && str.toLowerCase().contains("t"));
    }

    public static void reqLevelCf() {
        // Rounds the stored level down to a block of 200 and asks for that block's first level.
        // For example, 437 requests 401 and 0 requests 1.
        int i = MyApplication.instance.getPlayerPrefs().getInt("notif_cur_level", 0) / 200 * 200 + 1;
        new LevelConfigTask(i).execute(new Void[0]);
    }

    public static void requestLevelData(int paramInt1, int paramInt2) {
        new LevelDataTask(paramInt1, paramInt2).execute(new Void[0]);
    }
}
