// Stand-in for recyclerview's ViewBoundsCheck.BoundFlags. flags holds four 3-bit groups, one per
// comparison (child start/end against parent start/end); in each group bit 1 is "greater",
// bit 2 "equal", bit 4 "less". A group with no bit set is not checked.
package unnamed;

public final class BoundsCheck {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    public boolean passes() {
        return group(0, childStart, parentStart) && group(4, childStart, parentEnd)
                && group(8, childEnd, parentStart) && group(12, childEnd, parentEnd);
    }

    private boolean group(int shift, int child, int parent) {
        if ((flags & (7 << shift)) == 0) return true;
        int cmp = child > parent ? 1 : child == parent ? 2 : 4;
        return (flags & (cmp << shift)) != 0;
    }
}
