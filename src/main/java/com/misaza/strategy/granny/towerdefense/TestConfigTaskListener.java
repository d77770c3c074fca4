/*
 * Mirrors a LevelFetchTask's lifecycle into the shared mLoadingTestConfig flag, setting it true on
 * start and false on completion.
 */
package com.misaza.strategy.granny.towerdefense;

import com.misaza.strategy.granny.towerdefense.task.LevelFetchTask;

final class TestConfigTaskListener implements LevelFetchTask.LevelFetchCallback {
    @Override
    public void onStart() {
        UnityPlayerActivity.mLoadingTestConfig = true;
    }

    @Override
    public void onComplete() {
        UnityPlayerActivity.mLoadingTestConfig = false;
    }
}
