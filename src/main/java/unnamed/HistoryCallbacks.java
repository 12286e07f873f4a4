package unnamed;

import android.view.View;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

/**
 * History tab hooks: header insets, pull to refresh, whether the list can still scroll up, and
 * the 7D/30D/3M period chips.
 */
public final class HistoryCallbacks implements WindowInsetsListener, RefreshListener, ScrollChildChecker,
        ChipGroup.OnCheckedStateChangeListener {
    public final HistoryFragment fragment;
    /** The header's padding: its own top plus the status-bar inset. */
    public final InsetsCallback header = new InsetsCallback(6, null);

    public HistoryCallbacks(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return header.onApplyWindowInsets(view, insets);
    }

    @Override
    public final void onRefresh() {
        fragment.loadHistory(false, false);
    }

    @Override
    public final boolean canChildScrollUp() {
        return fragment.recyclerView != null && fragment.recyclerView.canScrollVertically(-1);
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        fragment.loadHistory(true, false);
    }
}
