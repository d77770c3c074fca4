/*
 * Holds the preference keys and default percentages shared by the notification classes, plus
 * helpers that read game progress through PrefsHelper and MyApplication.instance. Each helper
 * returns false or 0, or does nothing, when the application instance is null. The mission checks
 * derive started, in-progress and finished states from the stored progress and goal, all gated on
 * having passed TARGET_LEVEL. recordLastNotificationShowTime and resetNotificationShowProbility
 * together keep the two show percentages on a daily cycle.
 */
package com.misaza.strategy.granny.towerdefense.notification;

import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.MyApplication;
import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;

import java.util.Random;

public class NotificationUtil {

    public static String PREF_KEY_COINS = "coin";
    public static String PREF_KEY_MAX_PASSED_LEVEL = "max_passed_level";
    public static int TARGET_LEVEL = 30;
    public static String PREF_KEY_NT_CHEST_PROBABILITY = "nt_chest_pbl";
    public static String PREF_KEY_NT_HINT_PROBABILITY = "nt_hint_pbl";
    public static String PREF_KEY_NOTIFICATION_LAST_SHOW_TIME = "nt_last_show_time";
    public static String PREF_KEY_NT_WAKEUP_PROBABILITY = "nt_wp_pbl";
    public static String PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY = "nt_dlcg_pbl";
    /**
     * Percentages restored by resetNotificationShowProbility. recordLastNotificationShowTime
     * zeroes the entry for the category just shown.
     */
    public static int NT_WAKEUP_PROBABILITY = 50;
    public static int NT_DAILY_CHALLENGE_PROBABILITY = 50;

    public static int getRandomIndex(int maxIndex) {
        Random random = new Random();

        // maxIndex must be positive, or nextInt throws. The result lies in 0..maxIndex-1; for
        // example, 3 gives 0, 1 or 2.
        return random.nextInt(maxIndex);
    }

    public static int getMaxPassedLevel() {
        if (null != MyApplication.instance) {
            return PrefsHelper.getInt2(MyApplication.instance, PREF_KEY_MAX_PASSED_LEVEL, 0);
        }
        return 0;
    }


    public static String PREF_KEY_MISSION_ID = "cur_ms_id";
    public static String PREF_KEY_MISSION_PROGRESS = "cur_ms_progress";
    public static String PREF_KEY_MISSION_GOALS = "cur_ms_goal";
    public static String PREF_KEY_MISSION_ENABLE = "ms_enable";
    public static String PREF_KEY_IS_LEVEL_FINISH = "lf_finish";
    public static String PREF_KEY_HAS_OPERATION_IN_LEVEL = "operation_in_level";

    public static String KEY_NOTIF_CHALLENGE_ENABLE_LEVEL = "ntf_dl_lvl";

    public static boolean isMissionStarted() {
        if (null == MyApplication.instance) {
            return false;
        }

        int curProgress = PrefsHelper.getInt2(MyApplication.instance, PREF_KEY_MISSION_PROGRESS, 0);
        // Started means the level gate is met and no progress has been made yet. With a goal of 0
        // and progress of 0, isMissionFinished is also true.
        if (getMaxPassedLevel() >= TARGET_LEVEL && curProgress == 0) {
            return true;
        }
        return false;
    }

    public static boolean isMissionProgress() {
        if (null == MyApplication.instance) {
            return false;
        }

        int curProgress = PrefsHelper.getInt2(MyApplication.instance, PREF_KEY_MISSION_PROGRESS, 0);
        int targetProgress = PrefsHelper.getInt2(MyApplication.instance, PREF_KEY_MISSION_GOALS, 0);
        // Progress must lie strictly between 0 and the goal. For example, a goal of 5 matches
        // progress 1 to 4.
        if (getMaxPassedLevel() >= TARGET_LEVEL && curProgress > 0
                && curProgress < targetProgress) {
            return true;
        }
        return false;
    }

    public static boolean isMissionFinished() {
        if (null == MyApplication.instance) {
            return false;
        }

        int curProgress = PrefsHelper.getInt2(MyApplication.instance, PREF_KEY_MISSION_PROGRESS, 0);
        int targetProgress = PrefsHelper.getInt2(MyApplication.instance, PREF_KEY_MISSION_GOALS, 0);
        if (getMaxPassedLevel() >= TARGET_LEVEL
                && curProgress == targetProgress) {
            return true;
        }
        return false;
    }


    public static void recordLastNotificationShowTime(String key) {
        if(null == MyApplication.instance) {
            return;
        }

        if(!TextUtils.isEmpty(key)) {
            // Zeroes the show percentage stored under key, then stamps the current time. An empty
            // key skips the zeroing but still records the time.
            PrefsHelper.putInt2(MyApplication.instance, key, 0);
        }
        PrefsHelper.putLong2(MyApplication.instance, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, System.currentTimeMillis());
    }

    public static long getLastNotificationShowTime() {
        if (null == MyApplication.instance) {
            return 0;
        }
        return PrefsHelper.getLong2(MyApplication.instance, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME);
    }

    public static void resetNotificationShowProbility() {
        if(null == MyApplication.instance) {
            return;
        }

        // Restores both percentages to 50. getNtfType calls this when the last show was on an
        // earlier day.
        PrefsHelper.putInt2(MyApplication.instance, PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY, NT_DAILY_CHALLENGE_PROBABILITY);
        PrefsHelper.putInt2(MyApplication.instance, PREF_KEY_NT_WAKEUP_PROBABILITY, NT_WAKEUP_PROBABILITY);
    }
}
