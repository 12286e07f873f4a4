// Stand-in for androidx's ViewDragHelper settling half: once the scroller is started for the
// captured view, each continueSettling call moves the view one step along it.
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

public final class DragHelper {
    public final OverScroller scroller;
    public View capturedView;

    public DragHelper(Context context) {
        this.scroller = new OverScroller(context);
    }

    /** Returns true while the view is still on its way. */
    public boolean continueSettling() {
        if (capturedView == null) return false;
        boolean more = scroller.computeScrollOffset();
        capturedView.offsetLeftAndRight(scroller.getCurrX() - capturedView.getLeft());
        capturedView.offsetTopAndBottom(scroller.getCurrY() - capturedView.getTop());
        if (!more || scroller.isFinished()) {
            // Unlike ViewDragHelper, no drag-state callback is reported when settling ends.
            capturedView = null;
            return false;
        }
        return true;
    }
}
