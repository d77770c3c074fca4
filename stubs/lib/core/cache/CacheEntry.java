// Stand-in for the maker's cache library CacheEntry: one stored value, read back as the class asked for.
package lib.core.cache;

import com.google.gson.Gson;

public class CacheEntry {

    private final String json;

    CacheEntry(String json) {
        this.json = json;
    }

    public <T> T get(Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
