// Stand-in for gms FusedLocationProviderClient: its service is the in-process location service
// (LocationServiceProxy.Service over the platform LocationManager). It reports no optional
// features, so requests go through a registered listener.
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import java.util.HashMap;

public final class LocationClient {
    // Listener transports by listener key.
    public final HashMap<Object, ListenerTransport> listenerMap = new HashMap<>();
    private final LocationServiceProxy service;

    public LocationClient(Context context) {
        service = new LocationServiceProxy(new LocationServiceProxy.Service(context.getApplicationContext()));
    }

    public ApiFeature[] getAvailableFeatures() {
        return null;
    }

    public LocationServiceProxy getService() {
        return service;
    }

    /** Stops the updates registered under the key; the callback gets true when some were. */
    public void removeLocationUpdates(ListenerKey key, boolean unused, TaskCallback callback) throws RemoteException {
        ListenerTransport transport;
        synchronized (listenerMap) {
            transport = listenerMap.remove(key);
        }
        if (transport == null) {
            callback.onSuccess(false);
            return;
        }
        android.os.Parcel data = service.obtainData();
        ParcelWriter.writeParcelable(data, new UpdateRegistration(UpdateRegistration.REMOVE, null, null, transport, null, null, null));
        service.transactNoReply(data, 59);
        callback.onSuccess(true);
    }
}
