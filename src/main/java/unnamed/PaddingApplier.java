package unnamed;

import android.view.View;

/**
 * RewardActivity (kind 6): the hero content keeps its layout top padding plus the status bar, and
 * the scroll view it is attached to gets the navigation bar as bottom padding.
 */
public final class PaddingApplier implements WindowInsetsListener {
    public final View target;
    public final int basePadding;

    public PaddingApplier(View target, int basePadding, int kind) {
        this.target = target;
        this.basePadding = basePadding;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        var bars = insets.impl.getInsets(7);
        // Adds to the base captured at setup, not the current padding, so repeated inset passes
        // don't stack. For example, base 24 plus a 48 top inset stays 72.
        target.setPadding(target.getPaddingLeft(), basePadding + bars.top, target.getPaddingRight(), target.getPaddingBottom());
        // The scroll view's bottom padding is replaced by the inset, not added to it.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
        return insets;
    }
}
