/*
 * Fetches the server time on a background thread through ServerTimeQuery and hands it to an
 * optional callback on the UI thread.
 */
package com.misaza.strategy.granny.towerdefense.task;

import android.content.Context;

import android.os.AsyncTask;

import com.misaza.strategy.granny.towerdefense.service.ServerTimeQuery;

public class ServerTimeTask extends AsyncTask<Void, Void, Long> {

    public interface ServerTimeCallback {
        void onTimeReceived(long serverTime);
    }

    private Context context;
    private ServerTimeCallback callback;

    public ServerTimeTask(Context context, ServerTimeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Long doInBackground(Void... params) {

        return new ServerTimeQuery(context).execute();
    }

    @Override
    protected void onPostExecute(Long time) {
        if (callback != null) {
            // A null result is reported as -1, matching the query's own failure value.
            callback.onTimeReceived(time == null ? -1 : time);
        }
    }
}
