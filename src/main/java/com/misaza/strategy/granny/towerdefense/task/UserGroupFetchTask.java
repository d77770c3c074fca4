/*
 * Fetches the user group config in the background and, on success, stores it in preferences under
 * the keys defined by QueryConfigTask and forwards it to Unity. The stored expire time and update
 * time feed QueryConfigTask's refresh check, and the stored config is the value that queryConfig
 * returns.
 */
package com.misaza.strategy.granny.towerdefense.task;

import android.text.TextUtils;

import android.os.AsyncTask;

import com.misaza.strategy.granny.towerdefense.MyApplication;
import com.misaza.strategy.granny.towerdefense.service.ConfigQuery;
import com.misaza.strategy.granny.towerdefense.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

// 用户分组配置分组
final class UserGroupFetchTask extends AsyncTask<Void, Void, JSONObject> {

    @Override
    protected JSONObject doInBackground(Void... params) {

        // 从服务器获取用户分组配置
        MyApplication instance = MyApplication.instance;
        // fetch is inherited from BaseQuery; returning null when the application instance is
        // missing makes onPostExecute stop early.
        return instance == null ? null : new ConfigQuery(instance).fetch();
    }

    @Override
    protected void onPostExecute(JSONObject result) {

        MyApplication instance = MyApplication.instance;
        if (instance == null) {
            return;
        }

        if (result == null) {
            return;
        }

        try {
            // getInt, getLong and getString throw on missing keys, and the catch silently drops
            // the whole update.
            int ret = result.getInt("result");
            long expire = result.getLong("expired");
            String group = result.getString("group");
            JSONObject config = result.optJSONObject("config");

            // All four writes happen only when result is 1 and both group and config are
            // non-empty.
            if (ret == 1 && config != null && !TextUtils.isEmpty(config.toString()) &&
                    !TextUtils.isEmpty(group)) {
                PrefsHelper.putLong2(instance, QueryConfigTask.KEY_TEST_CONFIG_EXPIRE_TIME, expire);
                PrefsHelper.putLong2(instance, QueryConfigTask.KEY_LAST_TEST_CONFIG_UPDATE_TIME,
                        System.currentTimeMillis());

                PrefsHelper.putString2(instance, QueryConfigTask.KEY_TEST_CONFIG,
                        config.toString());

                UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker",
                        "OnUserGroupUpdate", config.toString());
            }
        } catch (Exception e) {
        }
    }
}
