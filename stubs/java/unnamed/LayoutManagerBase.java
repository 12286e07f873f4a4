// Stand-in for RecyclerView.LayoutManager's view of its list: the list (set when attached), its
// width and paddings, and its children.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutManagerBase {
    public ViewGroup recyclerView;
    public int width;

    public View getChildAt(int index) {
        return recyclerView == null ? null : recyclerView.getChildAt(index);
    }

    public int getLeftPadding() {
        return recyclerView == null ? 0 : recyclerView.getPaddingLeft();
    }

    public int getRightPadding() {
        return recyclerView == null ? 0 : recyclerView.getPaddingRight();
    }
}
