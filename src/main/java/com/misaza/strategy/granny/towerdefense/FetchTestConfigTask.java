/*
 * Fetches the test configuration with no ids through ConfigQuery and applies it in the same way as
 * the id-based task. On result 1 it stores the expiry, fetch time, config and group, reports a
 * group change, and sends the config to Unity. It also drives the shared
 * UnityPlayerActivity.mLoadingTestConfig flag, setting it on the background thread and clearing it
 * once the reply has been handled.
 */
package com.misaza.strategy.granny.towerdefense;

import android.os.Bundle;
import android.text.TextUtils;

import android.os.AsyncTask;

import com.misaza.strategy.granny.towerdefense.analytics.FirebaseAnalyticsHelper;
import com.misaza.strategy.granny.towerdefense.service.ConfigQuery;
import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

final class FetchTestConfigTask extends AsyncTask<Void, Void, JSONObject>{
    @Override
    protected JSONObject doInBackground(Void... params) {  if (MyApplication.instance == null) return null;
        UnityPlayerActivity.mLoadingTestConfig = true;
        return new ConfigQuery(MyApplication.instance)
                .fetch();
    }

    @Override
    protected void onPostExecute(JSONObject response) {

        // This early return skips the reset at the end, so mLoadingTestConfig keeps whatever value
        // it had.
        if (MyApplication.instance == null) return;
        if (response != null) {
            try {
                // Keys are read before result is checked, so a reply with a missing key throws and
                // is discarded by the empty catch.
                final int result = response.getInt("result");
                final long expired = response.getLong("expired");
                final String active_version = response.getString("group");
                final JSONObject config = response.getJSONObject("config");
                if (result == 1) {
                    PrefsHelper.putLong2(MyApplication.instance,
                            "tst_cfg_exp_tim", expired);
                    PrefsHelper.putLong2(MyApplication.instance,
                            "lst_tst_cfg_tim", System.currentTimeMillis());
                    PrefsHelper.putString2(MyApplication.instance,
                            "tst_cfg", config.toString());
                    String version_ = PrefsHelper.getString2(
                            MyApplication.instance, "tst_cfg_grp");
                    if (!TextUtils.equals(version_, active_version) && MyApplication.instance != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("old_gp", version_);
                        bundle.putString("new_gp", active_version);
                        FirebaseAnalyticsHelper.getInstance(MyApplication.instance).sendEvent("grp_update", bundle);
                    }
                    PrefsHelper.putString2(MyApplication.instance,
                            "tst_cfg_grp", active_version);
                    UnityPlayer.UnitySendMessage("BridgeChecker",
                            "OnUserGroupUpdate", config.toString());
                }
            } catch (Exception e) {
            }
        }
        // Also reached for null replies and parse failures, so the flag is cleared whether or not
        // the config was applied.
        UnityPlayerActivity.mLoadingTestConfig = false;
    }
}
