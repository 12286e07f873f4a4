// Stand-in for androidx SoftwareKeyboardControllerCompat.Impl20: hides through InputMethodManager.
package unnamed;

import android.view.View;

public final class ViewControllerCompat extends KeyboardController {
    public ViewControllerCompat(int kind, View view) {
        super(view);
    }
}
