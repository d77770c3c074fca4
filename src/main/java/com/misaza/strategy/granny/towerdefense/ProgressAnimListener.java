/*
 * Copies each animation frame's integer value onto the activity's progress bar, and onto its text
 * label with a percent sign. The animator must produce Integer values or the cast fails.
 */
package com.misaza.strategy.granny.towerdefense;

import android.animation.ValueAnimator;

class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final UnityPlayerActivity activity;

    ProgressAnimListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        this.activity.progressbar.setProgress(((Integer) paramValueAnimator.getAnimatedValue()).intValue());
        this.activity.progressTxt.setText(((Integer) paramValueAnimator.getAnimatedValue()).intValue() + "%");
    }
}
