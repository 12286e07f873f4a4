// Stand-in for material CarouselLayoutManager: a horizontal layout manager whose item sizes
// follow the list's width (its keylines).
package com.google.android.material.carousel;

import unnamed.LayoutManagerBase;

public class CarouselLayoutManager extends LayoutManagerBase {
    /** Recomputes the keylines after a size change: lays the attached list out again. */
    public void refreshKeylineState() {
        if (recyclerView != null) {
            width = recyclerView.getWidth();
            recyclerView.requestLayout();
        }
    }
}
