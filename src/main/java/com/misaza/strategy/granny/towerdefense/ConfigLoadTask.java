/*
 * Loads a config off the UI thread through ConfigService, then on the UI thread parses its JSON
 * content and, when the result code is 1, stores the nested config object on the activity as a
 * string.
 */
package com.misaza.strategy.granny.towerdefense;

import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.model.ConfigResult;
import com.misaza.strategy.granny.towerdefense.service.ConfigService;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigLoadTask extends AsyncTask<Void, Void, ConfigResult> {
    final UnityPlayerActivity activity;

    ConfigLoadTask(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ConfigResult doInBackground(Void... paramArrayOfVoids) {
        return new ConfigService(this.activity).loadConfig();
    }

    @Override
    protected void onPostExecute(ConfigResult result) {
        super.onPostExecute(result);
        // A null result or empty content leaves the activity untouched, mLoadingConfig included.
        if (result == null)
            return;
        try {
            if (TextUtils.isEmpty(result.getContent()))
                return;
            JSONObject response = new JSONObject(result.getContent());
            // The flag clears once the content parses as JSON and before "result" is read, so a
            // missing "result" key still clears it.
            activity.mLoadingConfig = false;
            int i = response.getInt("result");
            // Any other result code leaves mConfigString as it was.
            if (i == 1) {
                response.optLong("expired");
                response = response.optJSONObject("config");
                activity.mConfigString = response.toString();
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
            return;
        }
    }
}
