// Stand-in for okhttp DiskLruCache: files in one directory, one per key, in least-recently-used
// order; size is their total length. A trim to maxSize runs on the BackgroundRunner.
package unnamed;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

public final class LruFileCache {
    private static final Pattern LEGAL_KEY = Pattern.compile("[a-z0-9_-]{1,120}");
    /** 30 MiB, DiskCache's limit. */
    public static final long MAX_SIZE = 31457280L;

    public final File directory;
    public final BackgroundRunner runner;
    public final LinkedHashMap<String, CacheEntry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    public long size;
    public boolean mostRecentTrimFailed;
    private boolean initialized;
    private boolean closed;

    /**
     * Unlike okhttp's DiskLruCache, this stub takes no maxSize argument, so the fixed MAX_SIZE
     * always applies.
     */
    public LruFileCache(File directory, BackgroundRunner runner) {
        this.directory = directory;
        this.runner = runner;
    }

    /** Reads the directory once: every file whose name is a legal key is an entry. */
    public synchronized void initialize() {
        if (initialized) return;
        initialized = true;
        File[] files = directory.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (!file.isFile() || !LEGAL_KEY.matcher(file.getName()).matches()) continue;
            lruEntries.put(file.getName(), new CacheEntry(file.getName(), file));
            size += file.length();
        }
        if (size > MAX_SIZE) runner.execute(this::trimToSize);
    }

    public synchronized void checkNotClosed() {
        if (closed) throw new IllegalStateException("cache is closed");
    }

    public static void validateKey(String key) {
        if (!LEGAL_KEY.matcher(key).matches()) throw new IllegalArgumentException("keys must match regex [a-z0-9_-]{1,120}: \"" + key + '"');
    }

    public synchronized boolean removeEntry(CacheEntry entry) {
        long length = entry.file.length();
        if (entry.file.exists() && !entry.file.delete()) return false;
        size -= length;
        lruEntries.remove(entry.key);
        return true;
    }

    /** Drops least recently used entries until size is within MAX_SIZE. */
    private synchronized void trimToSize() {
        Iterator<CacheEntry> entries = lruEntries.values().iterator();
        while (size > MAX_SIZE && entries.hasNext()) {
            CacheEntry entry = entries.next();
            long length = entry.file.length();
            if (entry.file.exists() && !entry.file.delete()) {
                mostRecentTrimFailed = true;
                return;
            }
            size -= length;
            entries.remove();
        }
        mostRecentTrimFailed = false;
    }

    /** Entries are whole files, so there is nothing buffered to write. */
    public synchronized void flush() {
        if (initialized) checkNotClosed();
    }

    /**
     * This stub only sets the flag, while DiskLruCache's close also trims to maxSize and closes
     * its journal.
     */
    public synchronized void close() {
        closed = true;
    }
}
