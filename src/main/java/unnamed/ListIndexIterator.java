/*
 * Read-only ListIterator over an IndexedList. The cursor sits between elements: next reads at the
 * cursor and then advances, while previous steps back and then reads. Every mutator throws
 * UnsupportedOperationException. The size is captured once at construction, so hasNext does not
 * see later size changes.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ListIndexIterator implements ListIterator, Iterator {
    public final IndexedList list;
    public int cursor;
    public final int size;

    public ListIndexIterator(IndexedList list, int index) {
        int length = list.size();
        // The start index may be anywhere from 0 to size inclusive, and size puts the cursor after
        // the last element. Any other index throws IndexOutOfBoundsException with the message from
        // Preconditions.
        if (index >= 0 && index <= length) {
            this.size = length;
            this.cursor = index;
            this.list = list;
            return;
        }
        String message = Preconditions.badPositionIndex(index, length, "index");
        throw new IndexOutOfBoundsException(message);
    }

    public final Object elementAt(int index) {
        return list.get(index);
    }

    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    public final boolean hasNext() {
        return cursor < size;
    }

    public final boolean hasPrevious() {
        return cursor > 0;
    }

    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        } else {
            return elementAt(cursor++);
        }
    }

    public final int nextIndex() {
        return cursor;
    }

    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        } else {
            // Example with size 3 and cursor 3: hasNext is false, previous returns element 2 and
            // leaves the cursor at 2, so nextIndex is 2 and previousIndex is 1.
            return elementAt(--cursor);
        }
    }

    public final int previousIndex() {
        return cursor - 1;
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
