// Stand-in for maps MarkerOptions: where a marker sits, its icon and label, the icon point placed
// on the position (anchorU/anchorV as fractions of the icon) and its stacking order.
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerSpec {
    public LatLng position;
    public Drawable icon;
    public String title;
    public float anchorU = 0.5f;
    public float anchorV = 1.0f;
    public float zIndex;
}
