package com.misaza.strategy.granny.towerdefense.task;

import android.content.Context;

import com.misaza.strategy.granny.towerdefense.service.ConfigSyncQuery;

import lib.core.json.JsonObj;
import sdk.base.util.tools.BackgroundTask;

/**
 * Runs ConfigSyncQuery in the background. The result is discarded, so any effect comes from the
 * query itself.
 */
public class ConfigFetchTask extends BackgroundTask<Void, Void, JsonObj> {

    private boolean forceRefresh;
    private Context context;

    public ConfigFetchTask(Context context, boolean forceRefresh) {
        this.context = context;
        // Passed unchanged to ConfigSyncQuery.
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected JsonObj doInBackground(Void... params) {
        return new ConfigSyncQuery(context, forceRefresh).execute();
    }

    @Override
    protected void onPostExecute(JsonObj json) {
        // do nothing
    }


}
