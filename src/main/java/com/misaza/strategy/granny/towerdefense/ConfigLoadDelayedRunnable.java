/*
 * When run, calls loadConfig on the activity held in UnityPlayerActivity.sPlayerActivity.
 */
package com.misaza.strategy.granny.towerdefense;

final class ConfigLoadDelayedRunnable implements Runnable {

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.loadConfig();
    }
}
