// Stand-in for the ArrayMap holding a RemoteMessage's data: key to string value, in order.
package unnamed;

import java.util.LinkedHashMap;

public class DataMap extends LinkedHashMap<String, String> {
    public DataMap(int capacity) {
        super(Math.max(capacity, 1));
    }
}
