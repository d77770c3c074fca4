// Stand-in for the maker's SDK BaseQuery: a subclass builds its request and parses the answer. fetch() asks the
// cache first (entries a subclass stored under the request id and its first args), then the server; execute()
// asks the server at once. The request id is the path.
package sdk.base.net;

import android.content.Context;

import lib.core.cache.CacheEntry;
import lib.core.cache.CacheStore;
import lib.core.http.client.Response;

public abstract class BaseQuery<T> {

    protected Context context;
    private final String path;

    public BaseQuery(Context context, String path) {
        this.context = context;
        this.path = path;
        CacheStore.init(context);
    }

    protected abstract Response buildRequest(String requestId, String path, String... args);

    protected abstract T parseResponse(Response response, String requestId, String... args);

    protected abstract T parseCache(CacheEntry cache, String requestId, String... args);

    public T fetch(String... args) {
        String[] keys = new String[args.length + 1];
        keys[0] = path;
        System.arraycopy(args, 0, keys, 1, args.length);
        CacheEntry entry = CacheStore.find(keys);
        T cached = entry != null ? parseCache(entry, path, args) : null;
        return cached != null ? cached : execute(args);
    }

    public T execute(String... args) {
        return parseResponse(buildRequest(path, path, args), path, args);
    }
}
