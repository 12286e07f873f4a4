package unnamed;

import android.view.View;

/**
 * FeatureActivity root (kind 22): pads the bottom and sides by the system bars so the scrolling
 * content ends above the navigation bar.
 */
public final class InsetsSpacingListener implements WindowInsetsListener {
    public InsetsSpacingListener(int kind) {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        var bars = insets.impl.getInsets(7);
        // The top padding stays as set. The sides and bottom are replaced by the bar sizes, not
        // added to.
        view.setPadding(bars.left, view.getPaddingTop(), bars.right, bars.bottom);
        return insets;
    }
}
