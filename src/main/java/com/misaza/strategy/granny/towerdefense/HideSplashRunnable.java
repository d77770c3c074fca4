/*
 * Runs the activity's onHideSplash and swallows any exception it throws, so none leaves the
 * runnable.
 */
package com.misaza.strategy.granny.towerdefense;

class HideSplashRunnable implements Runnable {
    final UnityPlayerActivity activity;

    HideSplashRunnable(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.onHideSplash();
        } catch (Exception e) {
        }
    }
}
