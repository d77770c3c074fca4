/*
 * Builds one Retrofit client lazily, on the first call. It uses EncodedConstants.channelKey as the
 * base URL, Gson for bodies and the app's HTTP client. Each call then creates a UserApi from that
 * client.
 */
package com.misaza.strategy.granny.towerdefense.api;

import com.misaza.strategy.granny.towerdefense.MyApplication;
import com.misaza.strategy.granny.towerdefense.util.EncodedConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {
    private static Retrofit retrofit;

    public static UserApi createUserApi() {
        if (retrofit == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(EncodedConstants.channelKey);
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.client(MyApplication.createHttpClient());
            retrofit = retrofitBuilder.build();
        }
        // A new proxy is made on each call; the Retrofit instance is shared.
        return retrofit.create(UserApi.class);
    }
}
