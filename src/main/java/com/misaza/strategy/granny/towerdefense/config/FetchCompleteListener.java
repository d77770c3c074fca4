/*
 * Handles the end of a Remote Config fetch. It activates the fetched values only when the fetch
 * succeeded, then calls RemoteConfigHelper.updateLevelConfig in either case.
 */
package com.misaza.strategy.granny.towerdefense.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class FetchCompleteListener implements OnCompleteListener<Void> {

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            RemoteConfigHelper.mFirebaseRemoteConfig.activateFetched();
        }
        RemoteConfigHelper.updateLevelConfig();
    }
}
