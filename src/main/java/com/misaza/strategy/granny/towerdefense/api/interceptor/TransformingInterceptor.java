package com.misaza.strategy.granny.towerdefense.api.interceptor;

import e.E;
import e.L;
import e.P;

import java.io.IOException;

/**
 * Runs the request transformer before the chain proceeds and the response transformer on what it
 * returns. Either can be the identity.
 */
final class TransformingInterceptor implements E {
    final CacheControlBuilder.RequestTransformer requestTransformer;

    final CacheControlBuilder.ResponseTransformer responseTransformer;

    TransformingInterceptor(CacheControlBuilder.RequestTransformer paramRequestTransformer, CacheControlBuilder.ResponseTransformer paramResponseTransformer) {
        this.requestTransformer = paramRequestTransformer;
        this.responseTransformer = paramResponseTransformer;
    }

    @Override
    public P a(E.a_2 paramChain) throws IOException {
        L request = paramChain.b();
        return this.responseTransformer.transformResponse(paramChain.a(this.requestTransformer.transformRequest(request)));
    }
}
