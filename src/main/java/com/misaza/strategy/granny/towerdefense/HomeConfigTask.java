package com.misaza.strategy.granny.towerdefense;

import com.misaza.strategy.granny.towerdefense.service.HomeConfigService;
import com.unity3d.player.UnityPlayer;

import h.a.c.c_2;
import h.a.c.e_2;
import sdk.core.common.util.BackgroundTask;

class HomeConfigTask
        extends BackgroundTask<java.lang.Void, java.lang.Void, e_2> {

    final UnityPlayerActivity activity;

    HomeConfigTask(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected e_2 runInBackground(java.lang.Void... voids) {
        HomeConfigService service = new HomeConfigService(activity);
        return service.fetch();
    }

    @Override
    protected void onResult(e_2 json) {
        activity.mLoadingHomeConfig = false;
        super.onResult(json);
        if (json != null) {
            try {
                // keeps the checked JSON exception catchable
                if (false) {
                    throw (c_2) null;
                }
                json = json.d("data");
                if (json != null) {
                    UnityPlayer.UnitySendMessage("BridgeChecker", "OnHomeConfigRefresh",
                            json.toString());
                }
            } catch (c_2 e) {
                e.printStackTrace();
            }
        }
    }
}
