/*
 * Triggers a virtual-key haptic tap on the current activity's hidden view, and does nothing when
 * the activity or that view is not set.
 */
package com.misaza.strategy.granny.towerdefense;

import android.view.HapticFeedbackConstants;

final class HapticFeedbackRunnable implements Runnable {

    @Override
    public void run() {
        try {
            if (UnityPlayerActivity.sPlayerActivity != null
                    && UnityPlayerActivity.sPlayerActivity.hiddenView != null) {
                // Both ignore flags make the tap happen even when the view or the system-wide
                // setting has haptic feedback turned off.
                UnityPlayerActivity.sPlayerActivity.hiddenView
                        .performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                                HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        } catch (Exception ex) {
            // ignored
        }
    }
}
