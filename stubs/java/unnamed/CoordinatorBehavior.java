package unnamed;

import android.view.View;

// Stand-in for CoordinatorLayout.Behavior: the base of behaviors (bottom sheet, swipe-dismiss)
// that a view can supply for itself.
public abstract class CoordinatorBehavior<V extends View> {
}
