/*
 * Tells CacheControlBuilder whether the device has a usable network right now, reading the
 * connectivity service through MyApplication.instance.
 */
package com.misaza.strategy.granny.towerdefense;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.misaza.strategy.granny.towerdefense.api.interceptor.CacheControlBuilder;

final class NetworkAvailabilityChecker implements CacheControlBuilder.NetworkCondition {

    @Override
    public boolean isAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // The device counts as online only when there is an active network that reports itself
        // available; with no active network the result is false.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isAvailable();
        return isConnected;
    }
}
