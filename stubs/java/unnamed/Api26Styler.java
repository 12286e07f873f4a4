// Stand-in for androidx WindowInsetsControllerCompat.Impl26.
package unnamed;

import android.view.Window;

/**
 * Adds nothing to its base class.
 */
public final class Api26Styler extends WindowInsetsControllerImpl {
    public Api26Styler(Window window, ResultCallback keyboardController, int mode) {
        super(window, keyboardController, mode);
    }
}
