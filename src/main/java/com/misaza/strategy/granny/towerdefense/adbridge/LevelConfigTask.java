/*
 * Requests the level config that starts at the given level, on a background thread through
 * LevelContentQuery. onPostExecute only calls the superclass, so the returned LevelContent is not
 * used here.
 */
package com.misaza.strategy.granny.towerdefense.adbridge;

import com.misaza.strategy.granny.towerdefense.model.LevelContent;
import com.misaza.strategy.granny.towerdefense.service.LevelContentQuery;

import android.os.AsyncTask;

final class LevelConfigTask extends AsyncTask<Void, Void, LevelContent> {
    final int level;

    LevelConfigTask(int level) {
        this.level = level;
    }

    @Override
    protected LevelContent doInBackground(Void... params) {
        return new LevelContentQuery(LevelBridge.getContext()).requestLevelConfig(String.valueOf(this.level));
    }

    @Override
    protected void onPostExecute(LevelContent content) {
        super.onPostExecute(content);
    }
}
