/*
 * Completion listener for a Remote Config fetch. It activates the fetched values on the manager's
 * instance when the fetch succeeded and activation was requested.
 */
package com.misaza.strategy.granny.towerdefense.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class RemoteConfigFetchListener implements OnCompleteListener<Void> {

    final RemoteConfigManager manager;
    final boolean activateOnSuccess;

    RemoteConfigFetchListener(RemoteConfigManager manager, boolean activateOnSuccess) {
        this.manager = manager;
        this.activateOnSuccess = activateOnSuccess;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // A failed fetch leaves the active values unchanged even when activation was requested.
        if (task.isSuccessful() && activateOnSuccess) {
            manager.remoteConfig.activateFetched();
        }
    }
}
