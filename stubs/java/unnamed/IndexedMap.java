// Stand-in for androidx's SimpleArrayMap as ViewInfoStore uses it: holder -> record, with index
// access. Keys are matched by identity, as holders are.
package unnamed;

import java.util.ArrayList;

public final class IndexedMap {
    private final ArrayList<ItemHolder> keys;
    private final ArrayList<ViewRecord> values;

    public IndexedMap(int capacity) {
        keys = new ArrayList<>(capacity);
        values = new ArrayList<>(capacity);
    }

    public int indexOfKey(ItemHolder key) {
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i) == key) return i;
        }
        return -1;
    }

    public ViewRecord get(ItemHolder key) {
        int i = indexOfKey(key);
        return i < 0 ? null : values.get(i);
    }

    /** Returns the value the key had before, or null. */
    public ViewRecord put(ItemHolder key, ViewRecord value) {
        int i = indexOfKey(key);
        if (i >= 0) return values.set(i, value);
        // Keys stay in insertion order; SimpleArrayMap orders them by hash code.
        keys.add(key);
        values.add(value);
        return null;
    }

    public ViewRecord remove(ItemHolder key) {
        int i = indexOfKey(key);
        return i < 0 ? null : removeAt(i);
    }

    public ViewRecord removeAt(int index) {
        keys.remove(index);
        return values.remove(index);
    }

    public ViewRecord valueAt(int index) {
        return values.get(index);
    }
}
