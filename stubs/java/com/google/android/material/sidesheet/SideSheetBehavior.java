// Stand-in for material SideSheetBehavior: keeps a side sheet's state; the sheet delegate (a) moves
// a right-hand sheet by its margin.
package com.google.android.material.sidesheet;

import unnamed.DragHelper;
import unnamed.MapCameraUtils;

public class SideSheetBehavior {
    // Sheet delegate: sets the sheet's edge margin.
    public final MapCameraUtils a = new MapCameraUtils();
    // State: 1 dragging, 2 settling, 3 expanded, 5 hidden.
    public int h = 5;
    // Drag helper while a drag settles; none is made by this stand-in.
    public DragHelper i;

    /** setState. */
    public void v(int state) {
        w(state);
    }

    /** setStateInternal. */
    public void w(int state) {
        h = state;
    }
}
