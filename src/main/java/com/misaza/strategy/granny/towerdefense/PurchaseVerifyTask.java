/*
 * Asks the verification service about one purchase off the main thread and turns the answer into a
 * VerifyResultListener call. doInBackground passes the verify type as a string ("1" for in-app and
 * "2" for subscriptions, as PurchaseHandler uses them), along with the product and token.
 * onPostExecute reads one state from the response's "data" object and cancels the activity's
 * pending timeout message. It then calls the listener and clears the activity's mVerifyListener.
 */
package com.misaza.strategy.granny.towerdefense;

import com.misaza.strategy.granny.towerdefense.service.PurchaseVerifyService;

import org.json.JSONException;
import org.json.JSONObject;
import android.os.AsyncTask;

class PurchaseVerifyTask
        extends AsyncTask<java.lang.Void, java.lang.Void, JSONObject> {

    final UnityPlayerActivity activity;
    final int verifyType;
    final String productId;
    final String token;
    final PurchaseHandler.VerifyResultListener listener;

    PurchaseVerifyTask(UnityPlayerActivity activity, int verifyType, String productId,
                       String token, PurchaseHandler.VerifyResultListener listener) {
        this.activity = activity;
        this.verifyType = verifyType;
        this.productId = productId;
        this.token = token;
        this.listener = listener;
    }

    @Override
    protected JSONObject doInBackground(java.lang.Void... voids) {
        PurchaseVerifyService service = new PurchaseVerifyService(activity);
        return service.verify(String.valueOf(verifyType), productId, token);
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);
        // -1 means no state was read. A null response, a missing "data" object, a missing or
        // non-integer field (JSONException) or a verifyType other than 1 or 2 all leave both
        // values at -1.
        int consumptionState = -1;
        int paymentState = -1;
        if (json != null) {
            try {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    if (verifyType == 1) {
                        consumptionState = data.getInt("consumptionState");
                    } else if (verifyType == 2) {
                        paymentState = data.getInt("paymentState");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The timeout message is removed before the listener is called, so VerifyMessageCallback
        // cannot report a timeout for a check that has already been answered.
        activity.mVerifyHandler.removeMessages(UnityPlayerActivity.MSG_VERIFY_IAP_TIMEOUT);
        if (listener != null) {
            if (verifyType == 1) {
                // For in-app checks, consumptionState 0 is valid and -1 (nothing read) is a
                // timeout; any other value, such as 1, is invalid.
                if (consumptionState == 0) {
                    listener.onValid(token, consumptionState);
                } else if (consumptionState == -1) {
                    listener.onTimeout(token);
                } else {
                    listener.onInvalid(token, consumptionState);
                }
            } else if (verifyType == 2) {
                // For subscriptions, paymentState 1 or 2 is valid and 0 is a timeout. A state that
                // could not be read stays -1 and goes to onInvalid with -1, not to onTimeout.
                if (paymentState == 2 || paymentState == 1) {
                    listener.onValid(token, paymentState);
                } else if (paymentState == 0) {
                    listener.onTimeout(token);
                } else {
                    listener.onInvalid(token, paymentState);
                }
            }
            // Cleared only when a listener was given; with a verifyType other than 1 or 2 no
            // callback runs, but the activity's listener is still cleared.
            activity.mVerifyListener = null;
        }
    }
}
