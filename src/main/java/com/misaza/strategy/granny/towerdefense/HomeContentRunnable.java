/*
 * Runnable that calls getHomeContent on UnityPlayerActivity.sPlayerActivity, which must be
 * non-null when it runs.
 */
package com.misaza.strategy.granny.towerdefense;

final class HomeContentRunnable implements Runnable {

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getHomeContent();
    }
}
