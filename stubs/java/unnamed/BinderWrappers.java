// Stand-in for the maps IObjectWrapper unwrap: a CameraUpdate binder back to the update.
package unnamed;

import android.os.IBinder;

public final class BinderWrappers {
    public static CameraUpdateHandle asCameraUpdate(IBinder binder) {
        if (binder instanceof CameraUpdateHandle) return (CameraUpdateHandle) binder;
        if (binder == null) return null;
        throw new IllegalArgumentException("Not a camera update: " + binder);
    }
}
