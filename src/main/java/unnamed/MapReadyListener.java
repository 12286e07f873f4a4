package unnamed;

/**
 * StoreMapFragment (kind 1): when the map is ready it is kept on the fragment and the location
 * check starts the store search.
 */
public final class MapReadyListener implements OnMapReadyCallback {
    public final StoreMapFragment fragment;

    /**
     * kind is not read.
     */
    public MapReadyListener(int kind, StoreMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(MapCallbackHolder map) {
        // A map ready after the view was destroyed is not kept.
        if (fragment.mapView == null) {
            return;
        }
        fragment.googleMap = map;
        // The load starts only after the map is stored, because the results need it to place
        // markers.
        fragment.checkLocationAndLoad();
    }
}
