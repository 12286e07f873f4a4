// Stand-in for androidx WindowInsetsControllerCompat.Impl35.
package unnamed;

import android.view.Window;

/**
 * Adds nothing to its base class.
 */
public final class Api35Styler extends WindowInsetsControllerImpl {
    public Api35Styler(Window window, ResultCallback keyboardController, int mode) {
        super(window, keyboardController, mode);
    }
}
