package unnamed;

import java.util.AbstractList;

// Stand-in for kotlin.collections.AbstractList: a read-only list whose size comes from getSize.
public abstract class BaseList extends AbstractList {
    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
