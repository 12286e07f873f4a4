// Stand-in for the ArraySet iterator over AppCompatDelegate's weak references.
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Unlike ArraySet's iterator, remove() here throws UnsupportedOperationException.
 */
public final class WeakRefIterator implements Iterator<WeakReference<StateRegistry>> {
    public final Iterator<WeakReference<StateRegistry>> iterator;

    public WeakRefIterator(ListenerList list) {
        this.iterator = list.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public WeakReference<StateRegistry> next() {
        return iterator.next();
    }
}
