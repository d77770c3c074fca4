/*
 * Fetches a test configuration for three numeric ids on a background thread and applies it on the
 * main thread. doInBackground passes the ids as strings to FixedConfigQuery. onPostExecute reads
 * result, expired, group and config from the JSON reply. Only when result is 1 does it store the
 * expiry, the fetch time, the config text and the group in preferences, log a grp_update analytics
 * event if the group changed, and send the config to the BridgeChecker Unity object. Both steps do
 * nothing while MyApplication.instance is null.
 */
package com.misaza.strategy.granny.towerdefense;

import android.os.Bundle;
import android.text.TextUtils;

import android.os.AsyncTask;

import com.misaza.strategy.granny.towerdefense.analytics.FirebaseAnalyticsHelper;
import com.misaza.strategy.granny.towerdefense.service.FixedConfigQuery;
import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

final class FetchConfigWithIdsTask extends AsyncTask<Void, Void, JSONObject> {

    final int idFirst;
    final int idSecond;
    final int idThird;

    FetchConfigWithIdsTask(int idFirst, int idSecond, int idThird) {
        this.idFirst = idFirst;
        this.idSecond = idSecond;
        this.idThird = idThird;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        if (MyApplication.instance == null) return null;

        return new FixedConfigQuery(MyApplication.instance)
                .fetch(String.valueOf(idFirst),
                        String.valueOf(idSecond),
                        String.valueOf(idThird));
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        if (MyApplication.instance == null) return;
        if (response != null) {
            try {
                // All four keys are read before result is checked, so a reply missing any of them
                // throws and is dropped by the empty catch, even when result is 1.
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
                    // The previous group is read before it is overwritten below, so the event can
                    // compare old and new. TextUtils.equals accepts null, so a first group after
                    // none also counts as a change and is reported with a null old value.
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
    }
}
