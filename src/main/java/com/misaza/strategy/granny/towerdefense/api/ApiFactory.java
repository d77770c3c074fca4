package com.misaza.strategy.granny.towerdefense.api;

import com.misaza.strategy.granny.towerdefense.MyApplication;
import com.misaza.strategy.granny.towerdefense.util.EncodedConstants;

import g.w;

public class ApiFactory {
    private static w retrofit;

    /**
     * The client is built on the first call and kept in a static field. Later calls only create a
     * UserApi from it.
     */
    public static UserApi createUserApi() {
        if (retrofit == null) {
            w.a_2 retrofitBuilder = new w.a_2();
            retrofitBuilder.a(EncodedConstants.channelKey);
            retrofitBuilder.a(g.a.a.a_2.a());
            retrofitBuilder.a(MyApplication.createHttpClient());
            retrofit = retrofitBuilder.a();
        }
        return retrofit.a(UserApi.class);
    }
}
