package com.misaza.strategy.granny.towerdefense;

import android.os.Bundle;
import android.text.TextUtils;

import app.core.common.util.BackgroundTask;

import com.misaza.strategy.granny.towerdefense.analytics.FirebaseAnalyticsHelper;
import com.misaza.strategy.granny.towerdefense.service.FixedConfigQuery;
import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import platform.api.json.JsonObject;

/**
 * Same handling as FetchTestConfigTask, but the query carries three ids sent as strings. This task
 * never touches mLoadingTestConfig.
 */
final class FetchConfigWithIdsTask extends BackgroundTask<Void, Void, JsonObject> {

    final int idFirst;
    final int idSecond;
    final int idThird;

    FetchConfigWithIdsTask(int idFirst, int idSecond, int idThird) {
        this.idFirst = idFirst;
        this.idSecond = idSecond;
        this.idThird = idThird;
    }

    @Override
    protected JsonObject doInBackground(Void... params) {
        // Without the application instance, no query runs and onPostExecute receives null.
        if (MyApplication.instance == null) return null;

        return new FixedConfigQuery(MyApplication.instance)
                .fetch(String.valueOf(idFirst),
                        String.valueOf(idSecond),
                        String.valueOf(idThird));
    }

    @Override
    protected void onPostExecute(JsonObject response) {
        if (MyApplication.instance == null) return;
        if (response != null) {
            try {
                // Every field is read before result is checked. Any missing or mistyped field ends
                // in the empty catch, and nothing is saved.
                final int result = response.getInt("result");
                final long expired = response.getLong("expired");
                final String active_version = response.getString("group");
                final JsonObject config = response.getJsonObject("config");
                if (result == 1) {
                    PrefsHelper.putLong(MyApplication.instance,
                            "tst_cfg_exp_tim", expired);
                    PrefsHelper.putLong(MyApplication.instance,
                            "lst_tst_cfg_tim", System.currentTimeMillis());
                    PrefsHelper.putString(MyApplication.instance,
                            "tst_cfg", config.toString());
                    // Read the stored group before the overwrite below, otherwise the old and new
                    // groups would always match.
                    String version_ = PrefsHelper.getString(
                            MyApplication.instance, "tst_cfg_grp");
                    if (!TextUtils.equals(version_, active_version) && MyApplication.instance != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("old_gp", version_);
                        bundle.putString("new_gp", active_version);
                        FirebaseAnalyticsHelper.getInstance(MyApplication.instance).sendEvent("grp_update", bundle);
                    }
                    PrefsHelper.putString(MyApplication.instance,
                            "tst_cfg_grp", active_version);
                    // Unity receives only the config, never the group name.
                    UnityPlayer.UnitySendMessage("BridgeChecker",
                            "OnUserGroupUpdate", config.toString());
                }
            } catch (Exception e) {
            }
        }
    }
}
