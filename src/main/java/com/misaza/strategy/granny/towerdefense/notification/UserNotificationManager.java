/*
 * Decides when and which local notification to show, and keeps the state behind that decision in
 * static fields and in the player preferences of MyApplication.instance. Init must run first,
 * since it loads the saved chance and level. Most methods also assume MyApplication.instance is
 * non-null. The show chance shrinks by 30% for each ignored notification, down to 0.3, and resets
 * to 1.0 when the player acts after a notification launch. getNtfType chooses between wakeup and
 * daily challenge, and showNtfOfType displays that choice and records the time.
 */
package com.misaza.strategy.granny.towerdefense.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.MyApplication;
import com.misaza.strategy.granny.towerdefense.UnityPlayerActivity;
import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;
import com.misaza.strategy.granny.towerdefense.util.Utility;

import java.util.Random;

public class UserNotificationManager {
    /**
     * Chance that shouldShowNotification returns true once its other checks pass. It is persisted
     * under notif_probability; reduceProbability floors it at 0.3 and recordFirstOperationFromNtf
     * raises it back to 1.0.
     */
    public static float sNextNotificationChance;
    private static boolean sShouldLaunchLuckySpin;
    private static boolean sIsFromNotification;
    private static int mNotifyType;
    private static boolean mShouldOpenWordPage;
    /**
     * Set once shouldShowNotification has rolled since Init. Together with the stored roll time,
     * it limits rolls to one per calendar day.
     */
    public static boolean sCalculatedProbility;
    /**
     * Level last passed to recordCurrentStatus and restored by Init. It decides which hour
     * threshold shouldShowNotification uses.
     */
    private static int mCurLevel;

    public final static int NTF_CATEGORY_WAKEUP = 1;
    public final static int NTF_CATEGORY_LINK_CHEST_OPEN = 2;
    public final static int NTF_CATEGORY_LINK_CHEST_WILL_END = 3;
    public final static int NTF_CATEGORY_STAR_CHEST_OPEN = 4;
    public final static int NTF_CATEGORY_STAR_CHEST_WILL_END = 5;
    public final static int NTF_CATEGORY_MISSION_START = 6;
    public final static int NTF_CATEGORY_MISSION_PROGRESS = 7;
    public final static int NTF_CATEGORY_MISSION_FINISH = 8;
    public final static int NTF_CATEGORY_DAILY_CHALLENGE = 9;
    public final static int NTF_CATEGORY_INSTANT_WAKEUP = 10;
    public final static int NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE = 11;

    /**
     * Clears the launch flags and reloads the chance (default 1.0) and the level from preferences.
     */
    public static void Init() {
        SharedPreferences shared = MyApplication.instance.getPlayerPrefs();
        sIsFromNotification = false;
        sCalculatedProbility = false;
        sNextNotificationChance = shared.getFloat("notif_probability", 1.0f);
        mCurLevel = shared.getInt("notif_cur_level", 0);
    }

    /**
     * Marks the session as launched from a notification, so the player's first action in a level
     * restores the full chance.
     */
    public static void launchFromNotification(int type) {
        sIsFromNotification = true;
        mNotifyType = type;
    }

    public static boolean isFromNotification() {
        return sIsFromNotification;
    }

    public static void setIsNotificationOn(int isNotificationOn) {
        SharedPreferences.Editor editor = MyApplication.instance.getPlayerPrefs().edit();
        // Only 1 turns notifications on; any other int turns them off. An unset value reads as on.
        editor.putBoolean("OPEN_NTF", isNotificationOn == 1);
        editor.apply();
    }

    public static boolean isNotificationOn() {
        return MyApplication.instance.getPlayerPrefs()
                .getBoolean("OPEN_NTF", true);
    }

    public static int getNtfType() {
        long lastNtfTime = NotificationUtil.getLastNotificationShowTime();
        // If the last show was on an earlier calendar day, both show percentages go back to their
        // defaults first.
        if(!Utility.isSameDay(System.currentTimeMillis(), lastNtfTime)) {
            // not the same day, reset the show probabilities.
            NotificationUtil.resetNotificationShowProbility();
        }

        if(!isLevelFinish() && isHasOperation()) {
        }

        String missionNtfTxt = MyApplication.instance.getPlayerPrefs().getString("notif_miss_answer", "");
        // Players below TARGET_LEVEL, which is 30, always get the wakeup type.
        if(NotificationUtil.getMaxPassedLevel() < NotificationUtil.TARGET_LEVEL) {
            return NTF_CATEGORY_WAKEUP;
        }

        // Daily challenge notices also wait for the level stored by setDailyChallengeEnableLevel.
        // An unset value of 0 never blocks them.
        int dcLvl = PrefsHelper.getInt2(MyApplication.instance, NotificationUtil.KEY_NOTIF_CHALLENGE_ENABLE_LEVEL, 0);
        if(NotificationUtil.getMaxPassedLevel() < dcLvl) {
            return NTF_CATEGORY_WAKEUP;
        }

        // check daily challenge time.
        long lastAnswerTime = MyApplication.instance.getPlayerPrefs().getLong("notif_challenge_win_time", System.currentTimeMillis() / 1000);
        // The win time is stored in seconds, so it is scaled to milliseconds. With no stored time,
        // the default is now, which counts as the same day and yields wakeup. A win on an earlier
        // day yields the daily challenge type.
        if(!Utility.isSameDay(System.currentTimeMillis(), lastAnswerTime * 1000l)) {
            return NTF_CATEGORY_DAILY_CHALLENGE;
        }

        return NTF_CATEGORY_WAKEUP;
    }

    public static void recordCurrentStatus(int curLevel, long dlcWinTime, String missAnswer) {
        SharedPreferences shared = MyApplication.instance.getPlayerPrefs();
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt("notif_cur_level", curLevel);
        // A non-positive win time or an empty answer leaves the stored value unchanged, while the
        // level is always overwritten.
        if(dlcWinTime > 0) {
            editor.putLong("notif_challenge_win_time", dlcWinTime);
        }
        if(!TextUtils.isEmpty(missAnswer)) {
            editor.putString("notif_miss_answer", missAnswer);
        }
        editor.apply();
        mCurLevel = curLevel;
    }

    public static void ignoreNotification() {
        reduceProbability();
    }

    public static void reduceProbability() {
        // Each call multiplies the chance by 0.7 with a floor of 0.3. For example: 1.0, 0.7, 0.49,
        // 0.343, then 0.3, since 0.2401 falls below the floor.
        sNextNotificationChance *= 0.7f;
        if(sNextNotificationChance < 0.3f) {
            sNextNotificationChance = 0.3f;
        }

        SharedPreferences shared = MyApplication.instance.getPlayerPrefs();
        shared.edit().putFloat("notif_probability", sNextNotificationChance).apply();
    }

    public static void recordFirstOperationFromNtf() {
        // the user acted after launching from a notification, so reset the chance to one.
        if(sIsFromNotification) {
            sNextNotificationChance = 1.0f;
            SharedPreferences shared = MyApplication.instance.getPlayerPrefs();
            shared.edit().putFloat("notif_probability", sNextNotificationChance).apply();
        }
    }

    /**
     * Returns true only when the app is not running, more than the required hours have passed
     * since last_play_time, and a random float falls below sNextNotificationChance. At most one
     * roll happens per calendar day until Init clears sCalculatedProbility.
     */
    public static boolean shouldShowNotification(Context context, int afterHourTimeLevel, int greaterThanHour, int lessThanHour) {
        SharedPreferences shared = MyApplication.instance.getPlayerPrefs();
        long lastPlayTime = shared.getLong("last_play_time", 0);
        long timeNeed = 12;
        // The three hour settings apply only when all are positive; otherwise 12 hours is used.
        // For example, level 5 with settings 10, 24 and 6 needs 24 hours, because level 5 is below
        // the threshold of 10.
        if(afterHourTimeLevel > 0 && greaterThanHour > 0 && lessThanHour > 0) {
            if(mCurLevel < afterHourTimeLevel) {
                timeNeed = (long) greaterThanHour;
            } else {
                timeNeed = (long) lessThanHour;
            }
        }

        // Converts hours to milliseconds; for example, 12 hours becomes 43,200,000 ms.
        timeNeed = timeNeed * 3600 * 1000;

        if((UnityPlayerActivity.mIsRunning == false)
                    && (System.currentTimeMillis() - lastPlayTime) > timeNeed) {
            boolean isSameDay = true;
            // Before the first roll since Init, no stored time is checked, so the first qualifying
            // call after startup always rolls.
            if(sCalculatedProbility) {
                long lastCalcTime = PrefsHelper.getLong2(context, "last_calc_probability");
                isSameDay = Utility.isSameDay(lastCalcTime, System.currentTimeMillis());
            }
            if(!sCalculatedProbility || !isSameDay) {
                sCalculatedProbility = true;
                // The roll time is stored before rolling, so a failed roll still uses up that
                // day's chance.
                PrefsHelper.putLong2(context, "last_calc_probability", System.currentTimeMillis());
                float chance = new Random().nextFloat();
                if(chance < sNextNotificationChance) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void showNtfOfType(int type, boolean isFromWakeUp) {

        // The wakeup key is the fallback for every type except daily challenge, so unknown types
        // are shown and recorded as wakeup.
        String key = NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY;
        switch (type) {
            case NTF_CATEGORY_DAILY_CHALLENGE:
                // The title and message use the same random index, 0 to 2, so they come from a
                // matching pair.
                int index = NotificationUtil.getRandomIndex(3);

                String title = NotificationPresenter.getDailyChallengeTitle(MyApplication.instance, index);
                String message = NotificationPresenter.getDailyChallengeMessage(MyApplication.instance, index);

                NotificationPresenter.showNotification(MyApplication.instance, type, title, message, isFromWakeUp);
                key = NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY;
            break;

            case NTF_CATEGORY_WAKEUP:
            default:
                index = NotificationUtil.getRandomIndex(3);
                title = NotificationPresenter.getWakeupTitle(MyApplication.instance, index);
                message = NotificationPresenter.getWakeupMessage(MyApplication.instance, index);

                NotificationPresenter.showNotification(MyApplication.instance,  type, title, message, isFromWakeUp);
                key = NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY;
                break;
        }

        // Zeroes the shown category's daily percentage and records the show time that getNtfType
        // uses for its day check.
        NotificationUtil.recordLastNotificationShowTime(key);
    }

    public static int getCurrentLevel() {
        return mCurLevel;
    }

    /**
     * Marks that the player acted in the current level and, after a notification launch, restores
     * the full chance.
     */
    public static void RecordOperationInLevel() {
        if(null == MyApplication.instance) {
            return;
        }

        PrefsHelper.putBoolean2(MyApplication.instance, NotificationUtil.PREF_KEY_HAS_OPERATION_IN_LEVEL, true);

        recordFirstOperationFromNtf();
    }

    public static boolean isLevelFinish() {
        return PrefsHelper.getBoolean2(MyApplication.instance, NotificationUtil.PREF_KEY_IS_LEVEL_FINISH, false);
    }

    private static boolean isHasOperation() {
        if(null == MyApplication.instance) {
            return false;
        }

        return PrefsHelper.getBoolean2(MyApplication.instance, NotificationUtil.PREF_KEY_HAS_OPERATION_IN_LEVEL, false);
    }

    public static void recordLevelFinish(int isWin) {
        if(null == MyApplication.instance) {
            return;
        }

        // Only 1 counts as a win. A loss also clears the in-level action flag; a win keeps it.
        PrefsHelper.putBoolean2(MyApplication.instance, NotificationUtil.PREF_KEY_IS_LEVEL_FINISH, isWin == 1);

        if(isWin != 1) {
            PrefsHelper.putBoolean2(MyApplication.instance, NotificationUtil.PREF_KEY_HAS_OPERATION_IN_LEVEL, false);
        }
    }

    public static void recordMaxPassedLevel(int maxPassedLevel) {
        if(null == MyApplication.instance) {
            return;
        }
        PrefsHelper.putInt2(MyApplication.instance, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, maxPassedLevel);
    }

    public static void setDailyChallengeEnableLevel(int dailyChallengeEnableLevel) {
        if(null == MyApplication.instance) {
            return;
        }
        PrefsHelper.putInt2(MyApplication.instance, NotificationUtil.KEY_NOTIF_CHALLENGE_ENABLE_LEVEL, dailyChallengeEnableLevel);
    }

    public static void updateCoinValue(int coin) {
        if(null == MyApplication.instance) {
            return;
        }
        PrefsHelper.putInt2(MyApplication.instance, NotificationUtil.PREF_KEY_COINS, coin);
    }

    public static boolean shouldOpenWordPage() {
        boolean sol = mShouldOpenWordPage;
        // Reads and clears the flag, so only the first call after it is set sees true.
        mShouldOpenWordPage = false;
        return sol;
    }

    public static boolean shouldShowBoringWakeNotifycation() {
        int curPassLevel = PrefsHelper.getInt2(MyApplication.instance, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 0);
        // The check is strictly above 30, so a player at exactly level 30 does not qualify.
        return curPassLevel > 30;
    }

    public static boolean shouldShowNoCoinsWakeNotifycation() {
        int curCoin = PrefsHelper.getInt2(MyApplication.instance, NotificationUtil.PREF_KEY_COINS, 0);
        // True when coins are under 100 and the level is not marked finished. Unset values read as
        // 0 coins and unfinished, so a fresh install returns true.
        if(curCoin < 100 && !isLevelFinish()) {
            return true;
        }
        return false;
    }
}
