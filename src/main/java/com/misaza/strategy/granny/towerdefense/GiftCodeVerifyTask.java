package com.misaza.strategy.granny.towerdefense;

import com.misaza.strategy.granny.towerdefense.service.GiftCodeService;
import com.unity3d.player.UnityPlayer;

import h.a.c.e_2;
import sdk.core.common.util.BackgroundTask;

class GiftCodeVerifyTask extends BackgroundTask<Void, Void, e_2> {

    final UnityPlayerActivity activity;
    final String giftCode;

    GiftCodeVerifyTask(UnityPlayerActivity activity,
                       String code) {
        this.activity = activity;
        giftCode = code;
    }

    @Override
    protected e_2 runInBackground(Void... voids) {
        GiftCodeService service = new GiftCodeService(activity);
        return service.verify(giftCode);
    }

    @Override
    protected void onResult(e_2 json) {
        super.onResult(json);
        if (json != null) {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationCallback",
                    json.toString());
        } else {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationError", "");
        }
    }
}
