package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Insets listener for the sides and bottom: kind 6 pads the promo calendar's root clear of the
 * side and navigation bars, kind 7 lifts the change-PIN keypad above the navigation bar.
 */
public final class SystemBarsListener implements WindowInsetsListener {
    public final int kind;
    /** The view's own bottom padding, taken on the first pass so the inset is not added twice. */
    public int basePaddingBottom = -1;

    public SystemBarsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.impl.getInsets(WindowInsets.Type.systemBars());
        if (basePaddingBottom < 0) basePaddingBottom = view.getPaddingBottom();
        if (kind == 6) {
            view.setPadding(bars.left, view.getPaddingTop(), bars.right, basePaddingBottom + bars.bottom);
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), basePaddingBottom + bars.bottom);
        }
        return insets;
    }
}
