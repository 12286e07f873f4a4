// Stand-in for the ArrayMap a RemoteMessage's data map is filled into.
package unnamed;

public final class MutableDataMap extends DataMap {
    public MutableDataMap(int capacity) {
        super(capacity);
    }
}
