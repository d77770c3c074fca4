/*
 * Supplies the string settings used by SDK setup, each obtained by passing an encoded literal to
 * StringCipher.decrypt with the "utf8" charset name. SdkInitializer reads these static fields when
 * it builds its configuration.
 */
package com.misaza.strategy.granny.towerdefense.util;

import sdk.core.util.codec.StringCipher;

// Values are decoded once, when the class is loaded.
public class EncodedConstants {

    /**
     * Shared decoder for every constant below; an exception thrown here surfaces as a class
     * initialization error, so no field of this class can then be read.
     */
    public static String decrypt(String encodedText) {
        return StringCipher.decrypt(encodedText, "utf8");
    }

    public static final String appKey = decrypt("");
    public static final String trackingId = decrypt("");
    public static final String channelKey = decrypt("");
    public static final String secretKey = decrypt("");
    public static final String fetchKey = decrypt("");
    public static final String adUnitId = decrypt("");
    public static final String pixelId = decrypt("");
    public static final String bannerId = decrypt("");
    public static final String interstitialId = decrypt("");
    public static final String rewardId = decrypt("");
    public static final String nativeId = decrypt("");
    public static final String sourceName = decrypt("");
    public static final String userAgent = decrypt("");
    public static final String deviceTag = decrypt("");
    public static final String region = decrypt("");
    public static final String versionTag = decrypt("");
}
