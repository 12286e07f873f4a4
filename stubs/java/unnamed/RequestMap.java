// Stand-in for the messaging request-deduplication map: request key to its pending task.
package unnamed;

import java.util.HashMap;

public final class RequestMap extends HashMap<Object, Object> {
    public RequestMap(int capacity) {
        super(Math.max(capacity, 1));
    }
}
