/*
 * Sets a view's padding from window insets plus a fixed extra amount, and caseIndex picks the
 * side. One choice sets top padding from a top inset; the other sets bottom padding from the
 * keyboard or navigation bar. Left and right padding and the side not chosen keep their values,
 * and the insets are returned unchanged.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsPaddingListener implements WindowInsetsListener {
    public final int caseIndex;
    public final int extraPadding;

    public InsetsPaddingListener(int extraPadding, int i) {
        caseIndex = i;
        this.extraPadding = extraPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Padding is computed again from extraPadding on each call rather than added to the
        // current value, so repeated inset dispatches do not stack.
        switch (caseIndex) {
            case 0:
                int statusBars = windowInsetsCompat.impl.getInsets(129).top;
                view.setPadding(view.getPaddingLeft(), extraPadding + statusBars, view.getPaddingRight(), view.getPaddingBottom());
                return windowInsetsCompat;

            case 1:
                // Only case 1 reads the status-bar type directly; cases 0, 2, 4 and 5 and the
                // default use the same formula with the code 129.
                int statusBars1 = windowInsetsCompat.impl.getInsets(WindowInsets.Type.statusBars()).top;
                view.setPadding(view.getPaddingLeft(), extraPadding + statusBars1, view.getPaddingRight(), view.getPaddingBottom());
                return windowInsetsCompat;

            case 2:
                int statusBars2 = windowInsetsCompat.impl.getInsets(129).top;
                view.setPadding(view.getPaddingLeft(), extraPadding + statusBars2, view.getPaddingRight(), view.getPaddingBottom());
                return windowInsetsCompat;

            case 3:
                WindowInsetsImpl impl = windowInsetsCompat.impl;
                Insets insets0 = impl.getInsets(WindowInsets.Type.ime());
                Insets insets1 = impl.getInsets(WindowInsets.Type.navigationBars());
                // Example: a keyboard bottom of 800, a navigation bar of 48 and extra 16 give a
                // bottom padding of 816; with the keyboard hidden it is 48 + 16 = 64.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Math.max(insets0.bottom, insets1.bottom) + extraPadding);
                return windowInsetsCompat;

            case 4:
                int statusBars4 = windowInsetsCompat.impl.getInsets(129).top;
                view.setPadding(view.getPaddingLeft(), extraPadding + statusBars4, view.getPaddingRight(), view.getPaddingBottom());
                return windowInsetsCompat;

            case 5:
                int statusBars5 = windowInsetsCompat.impl.getInsets(129).top;
                view.setPadding(view.getPaddingLeft(), extraPadding + statusBars5, view.getPaddingRight(), view.getPaddingBottom());
                return windowInsetsCompat;

            default:
                int statusBars6 = windowInsetsCompat.impl.getInsets(129).top;
                view.setPadding(view.getPaddingLeft(), extraPadding + statusBars6, view.getPaddingRight(), view.getPaddingBottom());
                return windowInsetsCompat;
        }
    }
}
