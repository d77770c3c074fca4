/*
 * Updates the splash progress from StartProgressAnimation's values and removes the splash view
 * once the animation reaches its end value.
 */
package com.misaza.strategy.granny.towerdefense;

import android.animation.ValueAnimator;
import android.view.View;

class SplashProgressListener implements ValueAnimator.AnimatorUpdateListener {

    final StartProgressAnimation parent;

    SplashProgressListener(StartProgressAnimation parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = ((int) animation.getAnimatedValue());
        // The shown progress stops at 100 while the animation runs on to 140.
        int progress = value;
        if (progress > 100) {
            progress = 100;
        }
        parent.activity.progressbar.setProgress(progress);
        parent.activity.progressTxt.setText(progress + "%");

        // spView is set to null after it is hidden, so stopping the sound and hiding run once. A
        // value of 120 shows 100% and keeps the splash, while 140 removes it.
        if(value >= 140 && parent.activity.spView !=null){
            parent.activity.stopSound();
            parent.activity.spView.setVisibility(View.GONE);
            parent.activity.spView = null;
        }
    }
}
