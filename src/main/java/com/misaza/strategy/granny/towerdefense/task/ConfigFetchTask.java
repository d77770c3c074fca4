/*
 * Runs a ConfigSyncQuery on an AsyncTask background thread, passing the force-refresh flag given
 * at construction; onPostExecute discards the resulting JSONObject.
 */
package com.misaza.strategy.granny.towerdefense.task;

import android.content.Context;

import com.misaza.strategy.granny.towerdefense.service.ConfigSyncQuery;

import org.json.JSONObject;
import android.os.AsyncTask;

public class ConfigFetchTask extends AsyncTask<Void, Void, JSONObject> {

    private boolean forceRefresh;
    private Context context;

    public ConfigFetchTask(Context context, boolean forceRefresh) {
        this.context = context;
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        // A new query object is built on each run, so nothing is shared between tasks.
        return new ConfigSyncQuery(context, forceRefresh).execute();
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        // do nothing
    }


}
