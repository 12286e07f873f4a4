package unnamed;

import android.view.View;

/**
 * StoreMapFragment (kind 1): the header floats over the map, so the map's top padding follows the
 * header's height and the camera keeps markers out from under it.
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final StoreMapFragment fragment;

    public LayoutChangeHandler(int kind, StoreMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View header, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in height moves the padding. Nothing happens once the map view is gone.
        if (bottom - top == oldBottom - oldTop || fragment.mapView == null) {
            return;
        }
        View map = fragment.mapView;
        // The padding is the header's bottom edge, so it covers the header's top offset as well as
        // its height.
        map.setPadding(map.getPaddingLeft(), header.getBottom(), map.getPaddingRight(), map.getPaddingBottom());
    }
}
