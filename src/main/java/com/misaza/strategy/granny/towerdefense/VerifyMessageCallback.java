/*
 * Handler callback that turns a MSG_VERIFY_IAP_TIMEOUT message into onTimeout on the activity's
 * current verify listener, passing the message's obj as the purchase token.
 */
package com.misaza.strategy.granny.towerdefense;

import android.os.Handler;
import android.os.Message;

class VerifyMessageCallback implements Handler.Callback {

    final UnityPlayerActivity activity;

    VerifyMessageCallback(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == UnityPlayerActivity.MSG_VERIFY_IAP_TIMEOUT) {
            // No call is made when the listener is null, for example after PurchaseVerifyTask has
            // already cleared it.
            if (activity.mVerifyListener != null) {
                activity.mVerifyListener.onTimeout((String) msg.obj);
            }
        }
        // Returning false leaves the message unhandled, so the Handler's own handleMessage still
        // runs after this callback.
        return false;
    }
}
