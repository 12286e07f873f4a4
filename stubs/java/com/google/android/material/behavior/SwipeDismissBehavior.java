// Stand-in for material SwipeDismissBehavior: swipe direction (e), dismiss listener (b) and the
// check v(view) whether a view may be swiped away.
package com.google.android.material.behavior;

import android.view.View;

import unnamed.ActionHandler;

public class SwipeDismissBehavior {
    // 0 start-to-end, 1 end-to-start, 2 either.
    public int e = 2;
    public ActionHandler b;

    public boolean v(View view) {
        return true;
    }
}
