/*
 * Runs a LevelSyncQuery in the background and brackets it with optional callbacks: onStart before
 * the query and onComplete afterwards, whatever the result, which is otherwise ignored.
 */
package com.misaza.strategy.granny.towerdefense.task;

import android.content.Context;

import com.misaza.strategy.granny.towerdefense.service.LevelSyncQuery;

import org.json.JSONObject;
import android.os.AsyncTask;

public class LevelFetchTask extends AsyncTask<Void, Void, JSONObject> {

    public interface LevelFetchCallback {
        void onStart();
        void onComplete();
    }

    private LevelFetchCallback callback;
    private Context context;

    public LevelFetchTask(Context context, LevelFetchCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {

        if (callback != null) {
            // onStart is invoked from doInBackground, so it runs on the worker thread; onComplete
            // runs on the UI thread through onPostExecute.
            callback.onStart();
        }

        return new LevelSyncQuery(context).execute();
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
