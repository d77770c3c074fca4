// Stand-in for the maker's HTTP library RequestBuilder: a real GET handed on to OkHttp, sent to the base address
// in the system property server.base.url (never to the host written in the code), params as the query.
package lib.core.http.client;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestBuilder {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request.Builder request = new Request.Builder();
    private final Map<String, String> params = new LinkedHashMap<>();
    private StringHandler handler;
    private String path = "";

    public RequestBuilder handler(StringHandler handler) {
        this.handler = handler;
        return this;
    }

    public RequestBuilder header(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public RequestBuilder path(String path) {
        this.path = path;
        return this;
    }

    public RequestBuilder param(String name, Object value) {
        params.put(name, String.valueOf(value));
        return this;
    }

    /** Sends the request; a failed one (no server, an error status) gives a Response whose body is null. */
    public Response build() {
        try {
            HttpUrl.Builder url = HttpUrl.get(System.getProperty("server.base.url")).newBuilder()
                    .addPathSegments(path);
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            try (okhttp3.Response response = CLIENT.newCall(request.url(url.build()).build()).execute()) {
                if (response.isSuccessful() && handler != null) {
                    return new Response(handler.handle(response.body()));
                }
                Log.w("HttpClient", path + " answered " + response.code());
            }
        } catch (Exception e) {
            Log.w("HttpClient", path + " failed: " + e);
        }
        return new Response(null);
    }
}
