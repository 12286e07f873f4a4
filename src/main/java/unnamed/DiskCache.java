/*
 * Wraps an LruFileCache built on the given file, so the cache can be closed, flushed, and have
 * single entries removed by request URL.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public final class DiskCache implements Closeable, Flushable {
    public final LruFileCache cache;

    public DiskCache(File file) {
        this.cache = new LruFileCache(file, BackgroundRunner.DEFAULT);
    }

    @Override
    public void close() {
        this.cache.close();
    }

    @Override
    public void flush() {
        this.cache.flush();
    }

    public final void remove(HttpRequest httpRequest) throws IOException, NoSuchAlgorithmException {
        LruFileCache lruCache = this.cache;
        // The key is derived from the URL alone, so requests that differ only in method or headers
        // share one entry.
        String key = CacheKeys.key(httpRequest.url);
        // Holding the cache's lock makes initialization, the closed check and the removal atomic
        // against any other code that locks the same object.
        synchronized (lruCache) {
            lruCache.initialize();
            lruCache.checkNotClosed();
            LruFileCache.validateKey(key);
            CacheEntry entry = lruCache.lruEntries.get(key);
            if (entry != null) {
                lruCache.removeEntry(entry);
                // 30 MiB size limit
                if (lruCache.size <= 31457280L) {
                    lruCache.mostRecentTrimFailed = false;
                }
            }
        }
    }
}
