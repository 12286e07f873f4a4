package unnamed;

import android.content.Context;
import android.location.Location;

import com.customer.basmalah.SplashActivity;

import java.util.function.Consumer;

/**
 * The splash screen's location fix (kind 2): a fix is saved for the home and prayer screens, then
 * the next screen opens either way.
 */
public final class SplashCallback implements Consumer<Location> {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void accept(Location location) {
        // No fix skips saving, and the next screen still opens.
        if (location != null) {
            // Raw long bits keep the full double, since SharedPreferences has no double type.
            // Readers must use Double.longBitsToDouble.
            activity.getApplicationContext().getSharedPreferences("bpoin_location", Context.MODE_PRIVATE).edit()
                    .putLong("last_lat", Double.doubleToRawLongBits(location.getLatitude()))
                    .putLong("last_lng", Double.doubleToRawLongBits(location.getLongitude()))
                    .apply();
        }
        activity.goToNextScreen();
    }
}
