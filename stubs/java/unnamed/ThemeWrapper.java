// Stand-in for appcompat's ContextThemeWrapper: a context with a theme overlay, which remembers
// the overlay's id.
package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

public final class ThemeWrapper extends ContextThemeWrapper {
    public final int themeResId;

    public ThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
