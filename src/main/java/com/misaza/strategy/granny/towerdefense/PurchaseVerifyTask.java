package com.misaza.strategy.granny.towerdefense;

import com.misaza.strategy.granny.towerdefense.service.PurchaseVerifyService;

import h.a.c.c_2;
import h.a.c.e_2;
import sdk.core.common.util.BackgroundTask;

class PurchaseVerifyTask
        extends BackgroundTask<java.lang.Void, java.lang.Void, e_2> {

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
    protected e_2 runInBackground(java.lang.Void... voids) {
        PurchaseVerifyService service = new PurchaseVerifyService(activity);
        return service.verify(String.valueOf(verifyType), productId, token);
    }

    @Override
    protected void onResult(e_2 json) {
        super.onResult(json);
        int consumptionState = -1;
        int paymentState = -1;
        if (json != null) {
            try {
                // keeps the checked JSON exception catchable
                if (false) {
                    throw (c_2) null;
                }
                e_2 data = json.d("data");
                if (data != null) {
                    if (verifyType == 1) {
                        consumptionState = data.c("consumptionState");
                    } else if (verifyType == 2) {
                        paymentState = data.c("paymentState");
                    }
                }
            } catch (c_2 e) {
                e.printStackTrace();
            }
        }
        activity.mVerifyHandler.removeMessages(5000);
        if (listener != null) {
            if (verifyType == 1) {
                if (consumptionState == 0) {
                    listener.onValid(token, consumptionState);
                } else if (consumptionState == -1) {
                    listener.onTimeout(token);
                } else {
                    listener.onInvalid(token, consumptionState);
                }
            } else if (verifyType == 2) {
                if (paymentState == 2 || paymentState == 1) {
                    listener.onValid(token, paymentState);
                } else if (paymentState == 0) {
                    listener.onTimeout(token);
                } else {
                    listener.onInvalid(token, paymentState);
                }
            }
            activity.mVerifyListener = null;
        }
    }
}
