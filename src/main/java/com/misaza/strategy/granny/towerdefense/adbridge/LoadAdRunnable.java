package com.misaza.strategy.granny.towerdefense.adbridge;

/**
 * Unity's loadAd, run on the UI thread.
 */
final class LoadAdRunnable implements Runnable {
    final int adId;

    LoadAdRunnable(int adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        AdManager.requestAd(this.adId);
    }
}
