// Stand-in for maps CameraUpdate (its IObjectWrapper binder): where to move the camera. Either a
// target with an optional zoom (NaN keeps the zoom), or bounds to fit with a padding in pixels.
package unnamed;

import android.os.Binder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateHandle extends Binder {
    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bounds;
    public final int padding;

    public CameraUpdateHandle(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
