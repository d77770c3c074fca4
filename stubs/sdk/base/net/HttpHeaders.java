// Stand-in for the maker's SDK HttpHeaders.create: a new request; the RequestBuilder sends it to the base address
// in server.base.url whatever host is named here.
package sdk.base.net;

import android.content.Context;

import lib.core.http.client.RequestBuilder;

public class HttpHeaders {

    public static RequestBuilder create(Context context, String host) {
        return new RequestBuilder();
    }

    public static RequestBuilder create(Context context, String host, Endpoints.UrlType type) {
        return new RequestBuilder();
    }
}
