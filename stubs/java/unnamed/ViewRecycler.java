// Stand-in for RecyclerView.Recycler: holders detached for a layout pass (scrap) and holders free
// for reuse (pool).
package unnamed;

import java.util.ArrayList;

public final class ViewRecycler {
    public final ArrayList<ViewHolderBase> scrap = new ArrayList<>();
    public final ArrayList<ViewHolderBase> pool = new ArrayList<>();

    public void unscrapView(ViewHolderBase holder) {
        scrap.remove(holder);
    }

    public void recycleView(ViewHolderBase holder) {
        scrap.remove(holder);
        if (!pool.contains(holder)) pool.add(holder);
    }
}
