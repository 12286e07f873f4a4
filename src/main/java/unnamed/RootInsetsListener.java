package unnamed;

import android.view.View;

/**
 * NewsActivity root (kind 10): keeps the list clear of the navigation bar by padding the bottom
 * with the system-bar inset.
 */
public final class RootInsetsListener implements WindowInsetsListener {
    public RootInsetsListener(int kind) {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int bottom = insets.impl.getInsets(7).bottom;
        // Only the bottom padding changes; left, top and right are kept.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        // The insets are returned unconsumed, so child views still get them.
        return insets;
    }
}
