package com.misaza.strategy.granny.towerdefense.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.misaza.strategy.granny.towerdefense.R;

/**
 * Counts the game's rating triggers; every TRIGGERS_TO_PROMPT of them earn one prompt.
 */
public class RatingHelper {

    static final String KEY_TRIGGER_COUNT = "rate_trigger_count";
    static final int TRIGGERS_TO_PROMPT = 3;

    /**
     * True once enough triggers are counted; the count then starts again.
     */
    public static boolean shouldPrompt(Context context) {
        if (PrefsHelper.getInt2(context, KEY_TRIGGER_COUNT, 0) < TRIGGERS_TO_PROMPT) {
            return false;
        }
        PrefsHelper.putInt2(context, KEY_TRIGGER_COUNT, 0);
        return true;
    }

    public static void recordTrigger(Context context) {
        PrefsHelper.putInt2(context, KEY_TRIGGER_COUNT, PrefsHelper.getInt2(context, KEY_TRIGGER_COUNT, 0) + 1);
    }

    /**
     * Unity calls this from its own thread, so the dialog is built on the UI thread.
     */
    public static void showRateDialog(final Activity activity) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))))
                .setNegativeButton(R.string.rate_later, null)
                .show());
    }
}
