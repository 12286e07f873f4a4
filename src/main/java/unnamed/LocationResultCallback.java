package unnamed;

import android.location.Location;

import com.customer.basmalah.FeatureActivity;

import java.util.Map;
import java.util.function.Consumer;

/**
 * FeatureActivity's location results: the permission answer (granted fetches the prayer times for
 * the device, denied keeps the default place), a fresh fix, and the place name of a saved fix.
 */
public final class LocationResultCallback implements ValueCallback, Consumer<Location> {
    public final FeatureActivity activity;

    public LocationResultCallback(FeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Object result) {
        // In a permission map, either permission granted counts. A plain Boolean is read as it is.
        boolean granted = result instanceof Map ? ((Map<?, ?>) result).containsValue(Boolean.TRUE)
                : Boolean.TRUE.equals(result);
        // A denied permission does nothing, and the default place stays.
        if (granted && !activity.isFinishing()) {
            activity.fetchPrayerTimes();
        }
    }

    @Override
    public void accept(Location location) {
        // A fix that arrives after the screen closed is dropped.
        if (location != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.applyLocation(location.getLatitude(), location.getLongitude(), location.getAltitude(), "Lokasi Perangkat");
        }
    }

    /**
     * persistLocation calls this on the main thread.
     */
    public void onPlaceName(String name) {
        if (activity.locationText != null && !activity.isDestroyed()) {
            activity.locationText.setText("Lokasi: " + name);
        }
    }
}
