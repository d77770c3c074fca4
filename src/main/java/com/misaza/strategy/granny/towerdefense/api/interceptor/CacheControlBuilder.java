/*
 * Adds cache handling to an OkHttpClient.Builder. Callers set an optional max age and an optional
 * network check, then call build. build turns them into one TransformingInterceptor. Its request
 * side forces cached responses while the check reports no network. Its response side rewrites
 * Cache-Control to the max age. With neither setting, build returns the builder untouched, and
 * each build with settings adds another interceptor.
 */
package com.misaza.strategy.granny.towerdefense.api.interceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.CacheControl;

import java.util.concurrent.TimeUnit;

public class CacheControlBuilder {
    private OkHttpClient.Builder builder;

    /**
     * Filled in by build from the max-age value and unit; setMaxAge clears it.
     */
    private MaxAgeProvider maxAgeProvider;

    private long maxAgeValue;

    private TimeUnit maxAgeUnit;

    private NetworkCondition networkCondition;

    private CacheControlBuilder(OkHttpClient.Builder paramBuilder) {
        this.builder = paramBuilder;
    }

    public static CacheControlBuilder create(OkHttpClient.Builder paramBuilder) {
        return new CacheControlBuilder(paramBuilder);
    }

    private static Interceptor createChain(RequestTransformer paramRequestTransformer, ResponseTransformer paramResponseTransformer) {
        return new TransformingInterceptor(paramRequestTransformer, paramResponseTransformer);
    }

    public CacheControlBuilder setMaxAge(long paramLong, TimeUnit paramTimeUnit) {
        // Clearing the provider makes the latest setMaxAge call win, because build recreates the
        // provider from this value and unit.
        this.maxAgeProvider = null;
        this.maxAgeValue = paramLong;
        this.maxAgeUnit = paramTimeUnit;
        return this;
    }

    public CacheControlBuilder setNetworkCondition(NetworkCondition paramNetworkCondition) {
        this.networkCondition = paramNetworkCondition;
        return this;
    }

    public OkHttpClient.Builder build() {
        if (this.networkCondition == null && this.maxAgeUnit == null && this.maxAgeProvider == null)
            return this.builder;
        // Example: setMaxAge(2, MINUTES) gives a provider that returns 120, so each response
        // carries max-age=120.
        if (this.maxAgeUnit != null)
            this.maxAgeProvider = new TimeUnitMaxAgeProvider(this.maxAgeValue, this.maxAgeUnit);
        ResponseTransformer responseTransformer;
        if (this.maxAgeProvider != null) {
            responseTransformer = new MaxAgeResponseTransformer(this.maxAgeProvider);
        } else {
            responseTransformer = new ResponseTransformer();
        }
        RequestTransformer requestTransformer;
        if (this.networkCondition != null) {
            requestTransformer = new NoCacheRequestTransformer(this.networkCondition);
        } else {
            requestTransformer = new RequestTransformer();
        }
        Interceptor interceptor = createChain(requestTransformer, responseTransformer);
        // Always registered as a network interceptor. It is also an application interceptor when a network condition
        // exists, so the same instance is added twice.
        this.builder.addNetworkInterceptor(interceptor);
        if (this.networkCondition != null)
            this.builder.addInterceptor(interceptor);
        return this.builder;
    }

    public static interface MaxAgeProvider {
        /**
         * Seconds to write into each response's max-age.
         */
        long getMaxAgeSeconds();
    }

    private static class MaxAgeResponseTransformer extends ResponseTransformer {
        private CacheControlBuilder.MaxAgeProvider maxAgeProvider;

        @Override
        public Response transformResponse(Response paramR) {
            Response.Builder builder = paramR.newBuilder();
            builder.removeHeader("Pragma");
            builder.removeHeader("Cache-Control");
            builder.header("Cache-Control", "max-age=" + this.maxAgeProvider.getMaxAgeSeconds());
            return builder.build();
        }

        private MaxAgeResponseTransformer(CacheControlBuilder.MaxAgeProvider paramMaxAgeProvider) {
            super();
            this.maxAgeProvider = paramMaxAgeProvider;
        }
    }

    public static interface NetworkCondition {
        /**
         * Checked on every request; false forces the cached response.
         */
        boolean isAvailable();
    }

    static class RequestTransformer {
        /**
         * The base transformers pass values through unchanged. build uses them when a setting is
         * missing.
         */
        private RequestTransformer() {
        }

        public Request transformRequest(Request param1L) {
            return param1L;
        }
    }

    static class ResponseTransformer {
        private ResponseTransformer() {
        }

        public Response transformResponse(Response param1R) {
            return param1R;
        }
    }

    private static class NoCacheRequestTransformer extends RequestTransformer {
        private CacheControlBuilder.NetworkCondition networkCondition;

        @Override
        public Request transformRequest(Request param1L) {
            Request.Builder builder = param1L.newBuilder();
            // Without network, force the cached response.
            if (!this.networkCondition.isAvailable())
                builder.cacheControl(CacheControl.FORCE_CACHE);
            // With the network available, the request goes out unchanged.
            return builder.build();
        }

        private NoCacheRequestTransformer(CacheControlBuilder.NetworkCondition paramNetworkCondition) {
            super();
            this.networkCondition = paramNetworkCondition;
        }
    }

    private static class TimeUnitMaxAgeProvider implements MaxAgeProvider {
        private long duration;

        private TimeUnit timeUnit;

        private TimeUnitMaxAgeProvider(long param1Long, TimeUnit param1TimeUnit) {
            this.timeUnit = param1TimeUnit;
            this.duration = param1Long;
        }

        @Override
        public long getMaxAgeSeconds() {
            // Converted on each call. Conversion truncates, so 500 milliseconds becomes 0 seconds.
            return this.timeUnit.toSeconds(this.duration);
        }
    }
}
