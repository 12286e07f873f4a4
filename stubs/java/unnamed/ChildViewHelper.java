// Stand-in for recyclerview's ChildHelper: the list's children, some of them hidden (kept for a
// running animation). bucket marks the hidden child indices; removeState is 0 when idle, 1 during
// removeView(At) of viewInRemoval, 2 during removeViewIfHidden.
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class ChildViewHelper {
    public final RecyclerHelper callback;
    public final Bucket bucket = new Bucket();
    public final ArrayList<View> hiddenViews = new ArrayList<>();
    public int removeState;
    public View viewInRemoval;

    public ChildViewHelper(RecyclerHelper callback) {
        this.callback = callback;
    }

    /** Returns whether the view was hidden. */
    public boolean unhideView(View view) {
        return hiddenViews.remove(view);
    }
}
