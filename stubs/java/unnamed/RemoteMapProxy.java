// Stand-in for the maps IMapViewDelegate proxy: 7 saves the map's state into a bundle.
package unnamed;

import android.os.IBinder;

public final class RemoteMapProxy extends BinderProxyBase {
    public RemoteMapProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IMapViewDelegate", 0);
    }
}
