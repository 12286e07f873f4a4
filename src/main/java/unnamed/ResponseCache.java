package unnamed;

import android.content.Context;

/**
 * The last good reply of a screen (e.g. the home banners), shown at once on the next visit.
 */
public final class ResponseCache {

    public static JsonElement read(Context context, String key) {
        // read and write share the key space, so one key must stay tied to one screen's reply.
        return CacheUtils.load(context, key);
    }

    public static void write(Context context, String key, JsonElement value) {
        CacheUtils.save(context, key, value);
    }
}
