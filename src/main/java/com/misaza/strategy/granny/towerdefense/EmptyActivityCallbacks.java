/*
 * A do-nothing FbInfoCallback: both the error and the received callbacks return at once without
 * touching the activity.
 */
package com.misaza.strategy.granny.towerdefense;

class EmptyActivityCallbacks implements UnityPlayerActivity.FbInfoCallback {
    final UnityPlayerActivity activity;

    EmptyActivityCallbacks(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFbInfoError() {
    }

    @Override
    public void onFbInfoReceived() {
    }
}
