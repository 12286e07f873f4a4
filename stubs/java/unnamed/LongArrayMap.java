// Stand-in for androidx's LongSparseArray: values by sorted long key. A removed value is replaced
// by CacheUtils.DELETED and garbage is set; the holes are squeezed out before the next indexed read.
package unnamed;

public final class LongArrayMap {
    public long[] keys = new long[10];
    public Object[] values = new Object[10];
    public int count;
    public boolean garbage;

    public int size() {
        if (garbage) gc();
        return count;
    }

    public Object valueAt(int index) {
        if (garbage) gc();
        return values[index];
    }

    private void gc() {
        int kept = 0;
        for (int i = 0; i < count; i++) {
            if (values[i] != CacheUtils.DELETED) {
                keys[kept] = keys[i];
                values[kept++] = values[i];
            }
        }
        for (int i = kept; i < count; i++) values[i] = null;
        count = kept;
        garbage = false;
    }
}
