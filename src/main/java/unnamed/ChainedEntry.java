/*
 * Provides an immutable key/value pair for a doubly linked chain of map entries. Equality and
 * hashing use only key and value, while the next/previous links are left for the owning structure
 * to manage.
 */
package unnamed;

import java.util.Map;

public final class ChainedEntry implements Map.Entry {

    public final Object key;
    public final Object value;
    /**
     * These neighbour links take no part in equals or hashCode.
     */
    public ChainedEntry next;
    public ChainedEntry previous;

    public ChainedEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        // Follows the Map.Entry rule of key hash XOR value hash. It requires both key and value to
        // be non-null, or a NullPointerException is thrown.
        int keyHash = key.hashCode();
        return value.hashCode() ^ keyHash;
    }

    @Override
    public final Object setValue(Object newValue) {
        // Entries are read-only, so any attempt to change the value fails.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }

    @Override
    public final boolean equals(Object other) {
        // Only another ChainedEntry can compare equal, even if some other Map.Entry holds the same
        // key and value.
        if (other == this)
            return true;
        else if (!(other instanceof ChainedEntry))
            return false;
        else {
            ChainedEntry entry = (ChainedEntry) other;
            return key.equals(entry.key) && value.equals(entry.value);
        }
    }
}
