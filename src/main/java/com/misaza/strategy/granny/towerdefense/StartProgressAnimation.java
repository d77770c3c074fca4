/*
 * Animates from the bar's current progress to 140 over 800 ms. Values past 100 leave
 * SplashProgressListener a stretch where the bar stays full before the splash is hidden.
 */
package com.misaza.strategy.granny.towerdefense;

import android.animation.ValueAnimator;

class StartProgressAnimation implements Runnable {

    final UnityPlayerActivity activity;

    StartProgressAnimation(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ValueAnimator animator = ValueAnimator.ofInt(activity.progressbar.getProgress(), 140).setDuration(800);

        animator.addUpdateListener(new SplashProgressListener(this));
        animator.start();
    }
}
