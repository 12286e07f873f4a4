/*
 * Exposes a single iterator() method for any source of elements.
 */
package unnamed;

import java.util.Iterator;

public interface IterableSource {
    Iterator iterator();
}
