// Stand-in for androidx.core WindowInsetsCompat.Impl: the compat type masks are the platform's
// WindowInsets.Type bits, so they are handed on unchanged.
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsImpl {
    public final WindowInsets insets;

    public WindowInsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    public Insets getInsets(int typeMask) {
        return Insets.toCompatInsets(insets.getInsets(typeMask));
    }
}
