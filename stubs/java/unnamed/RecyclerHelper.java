// Stand-in for recyclerview's ChildHelper.Callback: the list's own child operations.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerHelper {
    public final RecyclerView recyclerView;

    public RecyclerHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void removeChildAt(int index) {
        // Skips the detach dispatch and clearAnimation that RecyclerView's callback does first.
        recyclerView.removeViewAt(index);
    }
}
