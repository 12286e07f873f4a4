// Stand-in for androidx.core WindowInsetsCompat: wraps the platform WindowInsets.
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsCompat {
    public final WindowInsetsImpl impl;

    public WindowInsetsCompat(WindowInsets insets) {
        this.impl = new WindowInsetsImpl(insets);
    }

    /**
     * Ignores view, unlike androidx, which copies its root insets when attached.
     */
    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        return new WindowInsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() {
        return impl.insets;
    }

    public int getSystemWindowInsetBottom() {
        return impl.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime()).bottom;
    }
}
