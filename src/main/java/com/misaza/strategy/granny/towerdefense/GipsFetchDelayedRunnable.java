package com.misaza.strategy.granny.towerdefense;

final class GipsFetchDelayedRunnable implements Runnable {

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getGips();
    }
}
