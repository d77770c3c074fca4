/*
 * OkHttp network interceptor, added by MyApplication.createHttpClient, that sends each request on
 * through chain.proceed unchanged and returns the response as received.
 */
package com.misaza.strategy.granny.towerdefense;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class TimingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        System.nanoTime();

        Response response = chain.proceed(request);

        System.nanoTime();
        return response;
    }
}
