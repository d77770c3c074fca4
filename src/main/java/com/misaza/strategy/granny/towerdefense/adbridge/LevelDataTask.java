package com.misaza.strategy.granny.towerdefense.adbridge;

import android.os.AsyncTask;

import com.misaza.strategy.granny.towerdefense.model.LevelContent;
import com.misaza.strategy.granny.towerdefense.service.LevelContentQuery;

/**
 * Fetches one level's content from the server off the main thread, with args {level, notify}:
 * the query stores it and, when notify is 1, tells Unity.
 */
final class LevelDataTask extends AsyncTask<Void, Void, LevelContent> {
    final int level;
    final int notify;

    LevelDataTask(int level, int notify) {
        this.level = level;
        this.notify = notify;
    }

    @Override
    protected LevelContent doInBackground(Void... params) {
        return new LevelContentQuery(LevelBridge.getContext())
                .execute(String.valueOf(level), String.valueOf(notify));
    }
}
