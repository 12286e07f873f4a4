// Stand-in for the maps IMarkerDelegate proxy: 1 removes the marker, 11 shows its info window.
package unnamed;

import android.os.IBinder;

public final class MarkerDelegateProxy extends BinderProxyBase {
    public MarkerDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 0);
    }
}
