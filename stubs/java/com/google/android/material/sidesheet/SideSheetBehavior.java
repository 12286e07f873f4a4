// Stand-in for material SideSheetBehavior: keeps a side sheet's state; the sheet delegate moves a
// right-hand sheet by its margin.
package com.google.android.material.sidesheet;

import unnamed.DragHelper;
import unnamed.MapCameraUtils;

public class SideSheetBehavior {
    // Sheet delegate: sets the sheet's edge margin.
    public final MapCameraUtils sheetDelegate = new MapCameraUtils();
    // State: 1 dragging, 2 settling, 3 expanded, 5 hidden.
    public int state = 5;
    // Drag helper while a drag settles; none is made by this stand-in.
    public DragHelper viewDragHelper;

    public void setState(int state) {
        setStateInternal(state);
    }

    public void setStateInternal(int state) {
        this.state = state;
    }
}
