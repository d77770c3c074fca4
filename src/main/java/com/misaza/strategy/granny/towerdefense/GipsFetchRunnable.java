package com.misaza.strategy.granny.towerdefense;

final class GipsFetchRunnable implements Runnable {

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getGips();
    }
}
