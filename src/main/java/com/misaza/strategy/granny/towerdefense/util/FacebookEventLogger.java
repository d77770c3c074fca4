/*
 * Turns string inputs into Facebook App Events calls: plain events, events with a summed value,
 * and USD purchases. Numeric strings go through parseDouble and JSON parameter strings through
 * toBundle, so bad input becomes 0 or a null Bundle instead of an exception.
 */
package com.misaza.strategy.granny.towerdefense.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;

public class FacebookEventLogger {

    public static void logEvent(AppEventsLogger logger, String name) {
        if (logger == null || name == null) {
            return;
        }
        logger.logEvent(name);
    }

    /**
     * Any parse failure, including null input, yields 0; for example "abc" logs a value of 0.0
     * while "2.5" logs 2.5.
     */
    private static double parseDouble(String value) {
        double amount = 0;
        try {
            amount = Double.valueOf(value);
        } catch (Exception e) {
        }
        return amount;
    }

    public static void logEventWithValue(AppEventsLogger logger, String name, String valueToSum,
                                         String paramsJson) {
        if (logger == null || name == null) {
            return;
        }
        logger.logEvent(name, parseDouble(valueToSum), toBundle(paramsJson));
    }

    /**
     * A null or unparsable amount is logged as a purchase of 0, and the currency is USD whatever
     * the input.
     */
    public static void logPurchase(AppEventsLogger logger, String purchaseAmountDouble, String paramJson) {
        if (logger == null) {
            return;
        }
        BigDecimal ammount = BigDecimal.valueOf(parseDouble(purchaseAmountDouble));
        Currency currency = Currency.getInstance("USD");
        Bundle newBundle = toBundle(paramJson);
        logger.logPurchase(ammount, currency, newBundle);
    }

    /**
     * Copies each top-level JSON key into the Bundle as a string, so {"level":3,"win":true}
     * becomes level="3" and win="true", and nested objects become their JSON text; empty, null or
     * malformed JSON returns null.
     */
    private static Bundle toBundle(String paramJson) {
        if (!TextUtils.isEmpty(paramJson)) {
            try {
                JSONObject json = new JSONObject(paramJson);
                Iterator<?> it = json.keys();
                Bundle newBundle = new Bundle();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String value = json.get(key).toString();
                    newBundle.putString(key, value);
                }
                return newBundle;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }
        return null;
    }
}
