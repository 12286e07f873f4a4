/*
 * Handles a full data-set change of a RecyclerView's adapter: it marks the structure changed,
 * invalidates the current data and asks for a new layout.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerDataObserver extends AdapterDataObserver {
    public final RecyclerView recyclerView;

    public RecyclerDataObserver(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onChanged() {
        RecyclerView view = recyclerView;
        // Throws if called while the RecyclerView is computing a layout or scrolling.
        view.assertNotInLayoutOrScroll(null);
        view.state.structureChanged = true;
        view.processDataSetCompletelyChanged(true);
        // Layout is requested only when no adapter updates are pending.
        if (!view.adapterHelper.hasPendingUpdates()) {
            view.requestLayout();
        }
    }
}
