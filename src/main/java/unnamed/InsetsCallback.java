package unnamed;

import android.view.View;

/**
 * A header (the profile's, kind 6; home's and history's through their callbacks): its layout top
 * padding plus the status-bar inset.
 */
public final class InsetsCallback implements WindowInsetsListener {
    /** The header's own top padding, taken on the first pass so the inset is not added twice. */
    public int basePaddingTop = -1;

    public InsetsCallback(int kind, ProfileFragment fragment) {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // -1 means the base is not taken yet. One instance must serve one view only, since the
        // base is that view's padding.
        if (basePaddingTop < 0) basePaddingTop = view.getPaddingTop();
        view.setPadding(view.getPaddingLeft(), basePaddingTop + insets.impl.getInsets(129).top,
                view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }
}
