package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reacts to a full data change by invalidating the list and relaying it out.
 */
public final class RecyclerDataObserver extends AdapterDataObserver {
    public final RecyclerView recyclerView;

    public RecyclerDataObserver(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onChanged() {
        RecyclerView view = recyclerView;
        view.i(null);
        view.k0.f = true;
        view.V(true);
        // Layout is requested only when the check on j returns false.
        if (!view.j.r()) {
            view.requestLayout();
        }
    }
}
