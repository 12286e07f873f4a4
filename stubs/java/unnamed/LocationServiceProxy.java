// Stand-in for the gms location service proxy. Its service is in-process and answers from the
// platform LocationManager; call 59 takes an UpdateRegistration: 1 starts updates for the
// request to the transport (the last known fix first, when there is one), 2 stops them.
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class LocationServiceProxy extends BinderProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService";

    public LocationServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR, 0);
    }

    /** The in-process location service. */
    public static final class Service extends BinderProxyBase.LocalService {
        private final LocationManager manager;

        public Service(Context context) {
            super(DESCRIPTOR);
            manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        @Override
        protected void handle(int code, Parcel data, Parcel reply) {
            if (code != 59) throw new IllegalArgumentException("Unknown location call " + code);
            int kind = data.readInt();
            LocationRequest request = data.readInt() != 0 ? ParcelWriter.readLocationRequest(data) : null;
            ListenerTransport transport = (ListenerTransport) data.readStrongBinder();
            RemovalStub stub = (RemovalStub) data.readStrongBinder();
            data.readString();
            try {
                if (kind == UpdateRegistration.REMOVE) {
                    manager.removeUpdates(transport);
                } else {
                    String provider = providerFor(request);
                    if (provider == null) throw new IllegalStateException("No location provider is enabled");
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && System.currentTimeMillis() - last.getTime() <= request.maxUpdateAgeMillis) {
                        transport.onLocationChanged(last);
                    }
                    // Only priority, maxUpdateAgeMillis and minUpdateIntervalMillis of the request
                    // are used here, and updates come from one platform provider no more often
                    // than every minUpdateIntervalMillis, with no distance filter; the fused
                    // provider of Play services blends sources and honours the request's interval
                    // and its other limits.
                    manager.requestLocationUpdates(provider, request.minUpdateIntervalMillis, 0f, transport, Looper.getMainLooper());
                }
                if (stub != null) stub.callback.onSuccess(null);
            } catch (SecurityException | IllegalStateException e) {
                if (stub != null) stub.callback.setError(new ApiError(new Status(8, e.getMessage())));
            }
        }

        // High accuracy prefers GPS; the others prefer the network provider; else any enabled one.
        private String providerFor(LocationRequest request) {
            String first = request.priority == 100 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            if (manager.isProviderEnabled(first)) return first;
            List<String> enabled = manager.getProviders(true);
            return enabled.isEmpty() ? null : enabled.get(0);
        }
    }
}
