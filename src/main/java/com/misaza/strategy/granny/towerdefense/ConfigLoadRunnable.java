/*
 * Runs loadConfig on the static UnityPlayerActivity.sPlayerActivity instance.
 */
package com.misaza.strategy.granny.towerdefense;

final class ConfigLoadRunnable implements Runnable {

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.loadConfig();
    }
}
