/*
 * Runs one request transformer before the rest of the chain and one response transformer after it.
 * This lets CacheControlBuilder change both sides within a single interceptor.
 */
package com.misaza.strategy.granny.towerdefense.api.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class TransformingInterceptor implements Interceptor {
    final CacheControlBuilder.RequestTransformer requestTransformer;

    final CacheControlBuilder.ResponseTransformer responseTransformer;

    TransformingInterceptor(CacheControlBuilder.RequestTransformer paramRequestTransformer, CacheControlBuilder.ResponseTransformer paramResponseTransformer) {
        this.requestTransformer = paramRequestTransformer;
        this.responseTransformer = paramResponseTransformer;
    }

    @Override
    public Response intercept(Interceptor.Chain paramChain) throws IOException {
        Request request = paramChain.request();
        // The request is transformed before proceed and the response after it returns. An
        // exception from proceed passes through and skips the response transformer.
        return this.responseTransformer.transformResponse(paramChain.proceed(this.requestTransformer.transformRequest(request)));
    }
}
