// Stand-in for the maps IGoogleMapDelegate proxy: 4 moves the camera, 5 animates it (both take a
// CameraUpdate binder). addMarker hands the options to the MapView in-process, since an icon
// drawable cannot cross a parcel.
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.maps.MapView;

public final class MapDelegateProxy extends RemoteProxy {
    public final MapView map;

    public MapDelegateProxy(IBinder remote, MapView map) {
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
        this.map = map;
    }

    public StoreMarker addMarker(MarkerSpec spec) {
        return map.addMarker(spec);
    }

    public void moveCamera(CameraUpdateHandle update) throws RemoteException {
        send(update, 4);
    }

    public void animateCamera(CameraUpdateHandle update) throws RemoteException {
        send(update, 5);
    }

    private void send(CameraUpdateHandle update, int code) throws RemoteException {
        android.os.Parcel data = obtainData();
        ParcelUtils.writeBinder(data, update);
        transactOneway(data, code);
    }
}
