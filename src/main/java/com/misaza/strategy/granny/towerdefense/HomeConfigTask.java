/*
 * Fetches the home configuration off the main thread. When the response holds a "data" object, it
 * sends that object as a string to Unity's "BridgeChecker" object.
 */
package com.misaza.strategy.granny.towerdefense;

import com.misaza.strategy.granny.towerdefense.service.HomeConfigService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import android.os.AsyncTask;

class HomeConfigTask
        extends AsyncTask<java.lang.Void, java.lang.Void, JSONObject> {

    final UnityPlayerActivity activity;

    HomeConfigTask(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JSONObject doInBackground(java.lang.Void... voids) {
        HomeConfigService service = new HomeConfigService(activity);
        return service.fetch();
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        // The activity's loading flag is reset before the null checks, so it is cleared whether or
        // not the fetch returned usable data.
        activity.mLoadingHomeConfig = false;
        super.onPostExecute(json);
        if (json != null) {
            json = json.optJSONObject("data");
            if (json != null) {
                UnityPlayer.UnitySendMessage("BridgeChecker", "OnHomeConfigRefresh",
                        json.toString());
            }
        }
    }
}
