package com.misaza.strategy.granny.towerdefense;

import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.data.ConfigResult;
import com.misaza.strategy.granny.towerdefense.service.ConfigService;

import sdk.core.common.util.BackgroundTask;

/**
 * Loads the remote config off the main thread. The "config" object is stored on the activity only
 * when "result" is 1.
 */
class ConfigLoadTask extends BackgroundTask<Void, Void, ConfigResult> {
    final UnityPlayerActivity activity;

    ConfigLoadTask(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ConfigResult doInBackground(Void... paramArrayOfVoids) {
        return new ConfigService(this.activity).loadConfig();
    }

    @Override
    protected void onPostExecute(ConfigResult paramR) {
        super.onPostExecute(paramR);
        // A null result or empty content returns early and leaves mLoadingConfig unchanged.
        if (paramR == null)
            return;
        try {
            if (TextUtils.isEmpty(paramR.getContent()))
                return;
            h.a.c.e_2 response = new h.a.c.e_2(paramR.getContent());
            // Cleared once non-empty content has parsed, whatever "result" turns out to be.
            activity.mLoadingConfig = false;
            int i = response.c("result");
            if (i == 1) {
                response.e("expired");
                response = response.d("config");
                activity.mConfigString = response.toString();
            }
        } catch (h.a.c.c_2 exception) {
            exception.printStackTrace();
            return;
        }
    }
}
