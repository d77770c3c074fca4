package com.misaza.strategy.granny.towerdefense.adbridge;

/**
 * Unity's showAd, run on the UI thread.
 */
final class ShowAdRunnable implements Runnable {
    final int adId;

    ShowAdRunnable(int adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        AdManager.showAd(this.adId);
    }
}
