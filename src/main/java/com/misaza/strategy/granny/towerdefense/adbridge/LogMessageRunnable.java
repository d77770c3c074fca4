package com.misaza.strategy.granny.towerdefense.adbridge;

import android.util.Log;

/**
 * Unity's logMsg: writes the text to the Android log.
 */
final class LogMessageRunnable implements Runnable {
    final String message;

    LogMessageRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Log.i("UnityAdBridge", this.message);
    }
}
