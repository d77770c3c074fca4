/*
 * When run, calls UnityPlayerActivity.queryConfig(true); MyApplication posts it five seconds after
 * a task refresh event.
 */
package com.misaza.strategy.granny.towerdefense;

class QueryConfigRunnable implements Runnable {

    final MyApplication application;

    QueryConfigRunnable(MyApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        UnityPlayerActivity.queryConfig(true);
    }
}
