/*
 * Routes the store map's permission, settings and GPS results into a fix for the fragment. A
 * granted permission or a return from settings restarts checkLocationAndLoad. A positive GPS check
 * runs locate(), which uses a recent known fix or asks the platform for one current fix and
 * receives it in accept. Every failure ends in a map state with a retry button.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.Map;
import java.util.function.Consumer;

/**
 * StoreMapFragment results: 0 the location permission answer, 2 the return from the GPS settings
 * screen, 3 the GPS check (true: locate the user and load the stores). Its Consumer side takes
 * the fresh fix.
 */
public final class LaunchCallback implements ValueCallback, Consumer<Location> {
    public final StoreMapFragment fragment;
    public final int kind;

    public LaunchCallback(StoreMapFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onValue(Object result) {
        // Results that arrive after the map view is gone are dropped.
        if (fragment.mapView == null) {
            return;
        }
        switch (kind) {
            case 0: {
                // Granting either permission counts, so coarse location alone is enough.
                boolean granted = result instanceof Map && ((Map<?, ?>) result).containsValue(Boolean.TRUE);
                if (granted) {
                    fragment.checkLocationAndLoad();
                } else {
                    fragment.showMapState("Izin lokasi dibutuhkan",
                            "Izinkan akses lokasi agar kami bisa menampilkan SentosaMart terdekat dari Anda.",
                            "Izinkan Lokasi", new StoreMapClickListener(fragment, 0));
                }
                return;
            }
            case 2:
                fragment.checkLocationAndLoad();
                return;
            default:
                // Any result except an explicit false, null included, goes on to locate.
                if (!Boolean.FALSE.equals(result)) {
                    locate();
                } else {
                    fragment.showMapState("GPS belum aktif", "Aktifkan GPS agar kami bisa menemukan lokasi Anda.",
                            "Coba Lagi", new StoreMapClickListener(fragment, 1));
                }
                return;
        }
    }

    /** A recent known fix loads at once; otherwise one current fix is requested. */
    private void locate() {
        Context context = fragment.requireContext();
        Location last = LocationUtils.lastKnownLocation(context);
        // For example, a fix 3 minutes old is used at once, while one 12 minutes old triggers a
        // request. A fix restored from preferences has no time set, so it always counts as old.
        if (last != null && System.currentTimeMillis() - last.getTime() < 10 * 60_000L) {
            fragment.loadNearbyStores(last);
            return;
        }
        fragment.showLoading("Mencari lokasi Anda…");
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Falls back to the network provider even when that provider is also off.
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            manager.getCurrentLocation(provider, null, context.getMainExecutor(), this);
        } catch (SecurityException | IllegalArgumentException e) {
            // When the request cannot start, the stale fix (or null) goes through accept instead.
            accept(last);
        }
    }

    @Override
    public void accept(Location location) {
        // Needed again because the fix arrives later, possibly after the view is gone.
        if (fragment.mapView == null) {
            return;
        }
        if (location != null) {
            fragment.loadNearbyStores(location);
        } else {
            fragment.showMapState("Lokasi belum ditemukan", "Pastikan GPS aktif lalu coba lagi.",
                    "Coba Lagi", new StoreMapClickListener(fragment, 1));
        }
    }
}
