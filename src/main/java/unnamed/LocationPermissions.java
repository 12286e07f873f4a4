package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Location permission and fixes on Android's LocationManager (the location client stands in for
 * Play services and is not needed for one fix).
 */
public final class LocationPermissions {
    public static final String[] PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /** How long a fix may take before the callback gets null. */
    public static final long FIX_TIMEOUT_MS = 5000L;

    /**
     * Either the fine or the coarse permission is enough.
     */
    public static boolean hasPermission(Context context) {
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) return true;
        }
        return false;
    }

    public static boolean isGranted(Context context) {
        return hasPermission(context);
    }

    /** True when a location provider (GPS or network) is switched on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** The callback hears whether location is on (true) or off (false). */
    public static void checkGpsEnabled(Activity activity, Object gpsLauncher, ValueCallback callback) {
        // The answer comes at once, before this method returns.
        callback.onValue(isLocationEnabled(activity));
    }

    /**
     * One current fix for the callback, exactly once: the fix, or the last known one (maybe null)
     * when none comes within FIX_TIMEOUT_MS.
     */
    public static void requestLocation(Activity activity, LocationClient client, Consumer<Location> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        CancellationSignal cancel = new CancellationSignal();
        // Both the timeout and the fix call once, and this flag lets only the first through. Both
        // run on the main looper, so the flag needs no locking.
        boolean[] done = new boolean[1];
        Consumer<Location> once = location -> {
            if (done[0]) return;
            done[0] = true;
            // Cancelling stops a location request that is still pending once the timeout has
            // answered.
            cancel.cancel();
            // A missing fix falls back to the last known one, which may itself be null.
            callback.accept(location != null ? location : LocationUtils.lastKnownLocation(activity));
        };
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        String provider = manager == null ? null
                : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        // With no provider or no permission the answer comes on a later main-loop turn, never
        // inside this call.
        if (provider == null || !hasPermission(activity)) {
            main.post(() -> once.accept(null));
            return;
        }
        // The timeout is posted before the request, so even a request that never answers still
        // ends the wait.
        main.postDelayed(() -> once.accept(null), FIX_TIMEOUT_MS);
        try {
            manager.getCurrentLocation(provider, cancel, activity.getMainExecutor(), once);
        } catch (SecurityException | IllegalArgumentException e) {
            main.post(() -> once.accept(null));
        }
    }
}
