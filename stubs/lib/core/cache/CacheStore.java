// Stand-in for the maker's cache library CacheStore: values kept as JSON files under the app's cache dir, one
// folder per bucket, each with its expiry time; an expired entry is deleted when it is looked up.
package lib.core.cache;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class CacheStore {

    private static File root;

    public static void init(Context context) {
        root = new File(context.getCacheDir(), "store");
    }

    public static void put(String bucket, long ttlMillis, Object value, String... keys) {
        try {
            File dir = new File(root, bucket);
            dir.mkdirs();
            File tmp = File.createTempFile("put", null, dir);
            Files.write(tmp.toPath(), ((System.currentTimeMillis() + ttlMillis) + "\n"
                    + new Gson().toJson(value)).getBytes(StandardCharsets.UTF_8));
            tmp.renameTo(new File(dir, name(keys)));
        } catch (Exception e) {
            Log.w("CacheStore", "put failed: " + e);
        }
    }

    /** The entry stored under the longest leading part of keys that has a live one, or null. */
    public static CacheEntry find(String... keys) {
        File[] buckets = root.listFiles();
        for (int n = keys.length; n > 0 && buckets != null; n--) {
            String name = name(Arrays.copyOf(keys, n));
            for (File bucket : buckets) {
                File file = new File(bucket, name);
                try {
                    String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                    int end = text.indexOf('\n');
                    if (Long.parseLong(text.substring(0, end)) > System.currentTimeMillis()) {
                        return new CacheEntry(text.substring(end + 1));
                    }
                    file.delete();
                } catch (Exception e) {
                    // not stored in this bucket
                }
            }
        }
        return null;
    }

    private static String name(String... keys) {
        return URLEncoder.encode(String.join("\n", keys), StandardCharsets.UTF_8);
    }
}
