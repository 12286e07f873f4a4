// Stand-in for okhttp DiskLruCache.Entry: one cached file under its key.
package unnamed;

import java.io.File;

public final class CacheEntry {
    public final String key;
    public final File file;

    public CacheEntry(String key, File file) {
        this.key = key;
        this.file = file;
    }
}
