package unnamed;

import android.location.Location;

/**
 * Home map (kind 0): once ready it is kept on the fragment and, with a known location, shows the
 * member and asks for the nearby data.
 */
public final class MapReadyHandler implements OnMapReadyCallback {
    public final HomeFragment fragment;

    /**
     * kind is not stored.
     */
    public MapReadyHandler(int kind, HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(MapCallbackHolder map) {
        // A map that arrives after the view is destroyed or the fragment detached is dropped.
        if (fragment.mapView == null || !fragment.isAdded()) return;
        fragment.googleMap = map;
        Location location = LocationHelper.getLastLocation(fragment.requireContext());
        // With no last location the map is kept, but no user is shown.
        if (location != null) fragment.updateUserLocation(location);
    }
}
