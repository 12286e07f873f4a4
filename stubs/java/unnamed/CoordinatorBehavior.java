// Stand-in for CoordinatorLayout.Behavior: the base of behaviors (bottom sheet, swipe-dismiss)
// that a view can supply for itself.
package unnamed;

import android.view.View;

public abstract class CoordinatorBehavior<V extends View> {
}
