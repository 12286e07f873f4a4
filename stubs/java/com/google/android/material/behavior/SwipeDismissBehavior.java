// Stand-in for material SwipeDismissBehavior: swipe direction, dismiss listener and the check
// canSwipeDismissView(view) whether a view may be swiped away.
package com.google.android.material.behavior;

import android.view.View;

import unnamed.ActionHandler;

public class SwipeDismissBehavior {
    // 0 start-to-end, 1 end-to-start, 2 either.
    public int swipeDirection = 2;
    public ActionHandler listener;

    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
