// Stand-in for recyclerview's ChildHelper.Bucket: a growable bit set over child indices. remove
// clears a bit and shifts the higher bits down one place, as a removed child shifts the others.
package unnamed;

public final class Bucket {
    private long bits;
    private Bucket next;

    public boolean get(int index) {
        if (index >= 64) return next != null && next.get(index - 64);
        return (bits & (1L << index)) != 0;
    }

    /** Returns whether the bit was set. */
    public boolean remove(int index) {
        if (index >= 64) return next != null && next.remove(index - 64);
        long mask = 1L << index;
        boolean was = (bits & mask) != 0;
        long below = bits & (mask - 1);
        long above = (bits & ~(mask | (mask - 1))) >>> 1;
        bits = below | above;
        if (next != null) {
            if (next.get(0)) bits |= 1L << 63;
            next.remove(0);
        }
        return was;
    }
}
