/*
 * Runnable that calls UnityPlayerActivity.getConfigString with "true"; MyApplication posts it 500
 * ms after a task refresh event.
 */
package com.misaza.strategy.granny.towerdefense;

class GetConfigStringRunnable implements Runnable {

    final MyApplication application;

    GetConfigStringRunnable(MyApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        UnityPlayerActivity.getConfigString("true");
    }
}
