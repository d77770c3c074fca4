/*
 * Verifies a gift code off the main thread and reports the outcome to Unity's "ApplicationStart"
 * object. doInBackground calls GiftCodeService.verify with the stored code. onPostExecute then
 * runs on the main thread. It sends the returned JSON as a string to the verification callback, or
 * an empty message to the error callback when the service returned null.
 */
package com.misaza.strategy.granny.towerdefense;

import com.misaza.strategy.granny.towerdefense.service.GiftCodeService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import android.os.AsyncTask;

class GiftCodeVerifyTask extends AsyncTask<Void, Void, JSONObject> {

    final UnityPlayerActivity activity;
    final String giftCode;

    GiftCodeVerifyTask(UnityPlayerActivity activity,
                       String code) {
        this.activity = activity;
        giftCode = code;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        GiftCodeService service = new GiftCodeService(activity);
        return service.verify(giftCode);
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);
        if (json != null) {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationCallback",
                    json.toString());
        } else {
            UnityPlayer.UnitySendMessage("ApplicationStart", "OnGiftCodeVerificationError", "");
        }
    }
}
