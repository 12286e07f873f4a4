// Stand-in for maps OnMapReadyCallback: told the map once the MapView has made it.
package unnamed;

public interface OnMapReadyCallback {
    void onMapReady(MapCallbackHolder map);
}
