/*
 * Collects static helpers used across the app. They cover install-time and flag records kept in
 * InstallState, and function switches read through FuncSwitch that gate the rating prompt. Others
 * build mail and APK-install intents, check for installed packages, look up versions and compare
 * dates. Most helpers read MyApplication.instance, and the InstallState helpers return early or a
 * fallback while it is still null.
 */
package com.misaza.strategy.granny.towerdefense.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import sdk.core.http.HttpHeaders;
import sdk.core.remote.switches.FuncSwitch;
import app.startup.StartupManager;
import sdk.core.util.codec.StringCipher;
import sdk.core.util.storage.InstallState;

import com.misaza.strategy.granny.towerdefense.MyApplication;
import com.misaza.strategy.granny.towerdefense.R;
import com.misaza.strategy.granny.towerdefense.UnityPlayerActivity;

import java.io.File;
import java.text.SimpleDateFormat;

public class Utility {

    public static final String APP_NAME = "block";

    public static void setIsCheckADWCVT(boolean isCheckADWCVT)
    {
        // While the application object is not set, the flag write is skipped.
        if (MyApplication.instance == null)
            return;

        InstallState.get(MyApplication.instance).putBoolean(IS_CHECK_ADWCVT, isCheckADWCVT);
    }

    public static boolean isCheckADWCVT()
    {
        if (MyApplication.instance == null)
            return false;

        // Returns false when the application is not set yet or the flag was never written.
        return InstallState.get(MyApplication.instance).getBoolean(IS_CHECK_ADWCVT, false);
    }

    public static String getHttpHeader()
    {
        return HttpHeaders.build(StartupManager.getContext(), null);
    }

    public static void sendEmail(Context context, String[] commentTo, String subject) {
        try {
            Intent mailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
            // Only the first address is used; an empty array throws, and the catch below prints
            // that the same way as a missing mail app.
            mailIntent.setData(Uri.parse("mailto:" + Uri.encode(commentTo[0])));
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            context.startActivity(Intent.createChooser(mailIntent,
                    context.getString(R.string.about_contact_us_text)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendEmailToOffical(Context context, String commentTo) {
        // The commentTo argument becomes the mail subject, while the recipient is the fixed
        // address.
        sendEmail(context, new String[]{"contact@mail.example"}, commentTo);
    }


    public static final String SP_INSTALL_TIME = "SP_INSTALL_TIME";
    public static final String IS_CHECK_ADWCVT = "is_check_adwcvt";
    public static final String SP_FIRST_LAUNCHER_KEYWORD = "SP_FIRST_LAUNCHER_KEYWORD";
    /**
     * 记录安装时间
     */
    public static void recordInstallTime() {
        if (MyApplication.instance == null)
            return;

        // A positive last_play_time in the "<package>.v2.playerprefs" file stops the method, so a
        // time is stored only when that file has none.
        long last_play_time = MyApplication.instance.getSharedPreferences(MyApplication.instance.getPackageName() + ".v2.playerprefs", 0).getLong("last_play_time", 0L);

        if( last_play_time > 0L){
            //已经不是第一次启动app了
            return;
        }

        // The first stored time is kept, because later calls find a positive value and leave it
        // unchanged.
        if (InstallState.get(MyApplication.instance).getLong(SP_INSTALL_TIME, 0L) > 0L)
            return;
        InstallState.get(MyApplication.instance).putLong(SP_INSTALL_TIME, System.currentTimeMillis());
    }

    /**
     * 获取安装时间
     */
    public static long getInstallTime() {
        // Without the application object the current time is returned, whereas an unrecorded
        // install returns 0.
        if (MyApplication.instance == null)
            return System.currentTimeMillis();

        long saveTime = InstallState.get(MyApplication.instance).getLong(SP_INSTALL_TIME, 0L);
        return saveTime;
    }

    /**
     * Compares the two epoch-millisecond times by their yyyyMMdd text in the default time zone;
     * for example, 23:59 and 00:01 on the next local day give false. Any formatting error also
     * gives false.
     */
    public static boolean isSameDay(long time1, long time2) {
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
            String time1Str = fmt.format(time1);
            String time2Str = fmt.format(time2);
            return time1Str.equals(time2Str);
        } catch (Exception e) {
            return false;
        }
    }


    public static boolean isFuncSwitchOn(String name) {
        // A switch is on only when its value is exactly 1; any other value counts as off.
        return FuncSwitch.getValue(MyApplication.instance, name) == 1;
    }

    public static final String FUNC_SWITCH_RATING = "rate_us";

    /**
     * With rate_us off this returns false without asking RatingHelper; otherwise RatingHelper
     * decides, using the running player activity.
     */
    public static boolean ratingUsOnTrigger() {
        if (!isFuncSwitchOn(FUNC_SWITCH_RATING)) {
            return false;
        }
        return RatingHelper.shouldPrompt(UnityPlayerActivity.sPlayerActivity);
    }

    /**
     * Triggers are recorded only while rate_us is on, so turning the switch off also stops the
     * counting.
     */
    public static void recordRatingTriggerEventTimes() {
        if (!isFuncSwitchOn(FUNC_SWITCH_RATING)) {
            return;
        }
        RatingHelper.recordTrigger(MyApplication.instance);
    }

    /**
     * Check if app exists in device by package name
     */
    private static boolean isPackageExist(Context context, String packageName) {
        // A missing package raises NameNotFoundException, which is printed and leaves packageInfo
        // null, giving false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isGooglePlayExist(Context context) {
        return isPackageExist(context, "com.android.vending");
    }

    public static boolean isFacebookExist(Context context) {
        return isPackageExist(context, "com.facebook.katana");
    }

    public static void installAPKByFile(final Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the installer open the content URI, and NEW_TASK lets a
            // non-activity context start the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From Android N, file URIs cannot be passed to other apps, so a content URI from the
            // app's ".fileprovider" authority is used; older versions take the file URI directly.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                    : Uri.fromFile(file);
            intent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getAppVersionCode(Context context) {
        // Stays 0 if the lookup fails.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getAppVersionName(Context context) {
        // Stays empty if the lookup fails.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode() {
        // With a null application object the lookup throws inside getAppVersionCode, so 0 is
        // returned.
        return getAppVersionCode(MyApplication.instance);
    }

    public static String getLicenceId() {
        try {
            // Encodes the package name bytes with StringCipher; any exception, including one from
            // a null player activity, makes the method return null.
            return StringCipher.encode(UnityPlayerActivity.sPlayerActivity.getPackageName().getBytes(),
                    5, 20, null).toString();
        } catch (Exception e) {
            return null;
        }
    }
}
