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
    /** The header's own top padding, taken on the first pass so the inset is not added twice. */
    public int basePaddingTop = -1;

    public HistoryCallbacks(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (basePaddingTop < 0) basePaddingTop = view.getPaddingTop();
        view.setPadding(view.getPaddingLeft(), basePaddingTop + insets.impl.getInsets(129).top,
                view.getPaddingRight(), view.getPaddingBottom());
        return insets;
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
