// Stand-in for the Facebook SDK's AppEventsLogger: nothing is sent; each call is logged through android.util.Log
// and the last one is kept (name, value, parameters) so its effect can be seen.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

    public String lastEventName;
    public double lastValueToSum;
    public Bundle lastParameters;

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, 0, null);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        keep(eventName, valueToSum, parameters, "");
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        keep("fb_mobile_purchase", purchaseAmount.doubleValue(), parameters, currency.getCurrencyCode());
    }

    private void keep(String eventName, double valueToSum, Bundle parameters, String currency) {
        lastEventName = eventName;
        lastValueToSum = valueToSum;
        lastParameters = parameters;
        Log.i("AppEventsLogger", eventName + " " + valueToSum + currency + " " + parameters);
    }
}
