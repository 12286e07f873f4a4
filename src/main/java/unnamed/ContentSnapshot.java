/*
 * Pairs a map of entries with a list of items in one immutable holder.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ContentSnapshot {
    public final Map entries;
    public final List items;

    /**
     * A shared empty snapshot built on the JDK's immutable empty collections.
     */
    public static final ContentSnapshot EMPTY = new ContentSnapshot(Collections.EMPTY_MAP, Collections.EMPTY_LIST);

    public ContentSnapshot(Map entries, List items) {
        this.entries = entries;
        this.items = items;
    }
}
