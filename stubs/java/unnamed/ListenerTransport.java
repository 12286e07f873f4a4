// Stand-in for the location listener transport: the binder the location service reports fixes to.
// Each fix is kept as the latest and handed on when the listener is a platform LocationListener.
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Binder;

public final class ListenerTransport extends Binder implements LocationListener {
    public final Object listener;

    public ListenerTransport(Object listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener instanceof LocationListener) ((LocationListener) listener).onLocationChanged(location);
    }
}
