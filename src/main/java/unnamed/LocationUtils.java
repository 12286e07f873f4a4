package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Location helpers of the prayer-times screen: the permission check, the newest known fix (or
 * the last one saved), a fresh fix, and saving a fix with its place name under "bpoin_location".
 */
public final class LocationUtils {
    public static final String[] PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Either the fine or the coarse permission is enough.
     */
    public static boolean hasLocationPermission(Context context) {
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** The newest fix any provider knows, else the one saved by persistLocation, else null. */
    public static Location lastKnownLocation(Context context) {
        Location best = null;
        if (hasLocationPermission(context)) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                // Only enabled providers are asked. The newest fix by time wins, whatever its
                // accuracy.
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // A provider error drops the fixes found so far, and the saved fix is used
                // instead.
                best = null;
            }
        }
        if (best != null) {
            return best;
        }
        SharedPreferences prefs = prefs(context);
        // last_lat marks a saved fix. The saved fix has only coordinates: time 0, provider
        // "saved".
        if (!prefs.contains("last_lat")) {
            return null;
        }
        Location saved = new Location("saved");
        // The coordinates are stored as raw long bits because SharedPreferences has no double.
        // This reverses persistLocation exactly.
        saved.setLatitude(Double.longBitsToDouble(prefs.getLong("last_lat", 0L)));
        saved.setLongitude(Double.longBitsToDouble(prefs.getLong("last_lng", 0L)));
        return saved;
    }

    /** Asks for one current fix; the callback gets it, or nothing when no provider can give one. */
    public static void requestFreshLocation(LocationResultCallback callback, Activity activity) {
        // Without the permission or a provider the callback is never called.
        if (!hasLocationPermission(activity)) {
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            return;
        }
        try {
            // The callback may get null when no fix comes.
            manager.getCurrentLocation(provider, null, activity.getMainExecutor(), callback);
        } catch (SecurityException | IllegalArgumentException e) {
            // no fix: the shown location stays
        }
    }

    /**
     * Saves the fix, then looks up its place name off the main thread; the name is saved as
     * last_location_name and handed to the callback on the main thread.
     */
    public static void persistLocation(Context context, double latitude, double longitude, LocationResultCallback callback) {
        // The lookup thread holds the application context, not the one passed in.
        Context app = context.getApplicationContext();
        // apply writes to disk in the background, while this process can read the new values at
        // once.
        prefs(app).edit()
                .putLong("last_lat", Double.doubleToRawLongBits(latitude))
                .putLong("last_lng", Double.doubleToRawLongBits(longitude))
                .apply();
        // Without a geocoder the fix is still saved, but no name is looked up and the callback
        // never runs.
        if (!Geocoder.isPresent()) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        // getFromLocation can block on the network, so it runs on its own thread.
        new Thread(() -> {
            String name = null;
            try {
                List<Address> found = new Geocoder(app, new Locale("id", "ID")).getFromLocation(latitude, longitude, 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    // The name is the sub-admin area, then the locality, then the admin area. Any
                    // of them may be null.
                    name = address.getSubAdminArea() != null ? address.getSubAdminArea()
                            : address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                }
            } catch (Exception e) {
                name = null;
            }
            // A blank name is neither saved nor shown.
            if (name != null && !name.trim().isEmpty()) {
                String placeName = name.trim();
                prefs(app).edit().putString("last_location_name", placeName).apply();
                // The callback touches views, so it is posted to the main thread.
                main.post(() -> callback.onPlaceName(placeName));
            }
        }, "bpoin-geocoder").start();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("bpoin_location", Context.MODE_PRIVATE);
    }
}
