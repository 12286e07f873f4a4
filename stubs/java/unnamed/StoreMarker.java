// Stand-in for maps Marker: a marker on the map, reached through its delegate.
package unnamed;

public final class StoreMarker {
    public final MarkerDelegateProxy delegate;

    public StoreMarker(MarkerDelegateProxy delegate) {
        this.delegate = delegate;
    }
}
