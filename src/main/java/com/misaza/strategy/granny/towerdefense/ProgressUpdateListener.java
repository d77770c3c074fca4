/*
 * Copies each integer animation value to the activity's progress bar and its percent label, so a
 * value of 37 shows as 37%.
 */
package com.misaza.strategy.granny.towerdefense;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final UnityPlayerActivity activity;

    ProgressUpdateListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.progressbar.setProgress(((int)animation.getAnimatedValue()));
        activity.progressTxt.setText(((int)animation.getAnimatedValue())+"%");
    }
}
