// Stand-in for androidx SoftwareKeyboardControllerCompat.Impl30: hides the IME through the host
// view's WindowInsetsController.
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class ViewControllerApi30 extends KeyboardController {
    public View hostView;

    /**
     * Unlike androidx, hostView stays null here, so hide falls back to super.
     */
    public ViewControllerApi30(int kind, View view) {
        super(view);
    }

    @Override
    public void hide() {
        WindowInsetsController controller = hostView != null ? hostView.getWindowInsetsController() : null;
        if (controller != null) {
            controller.hide(WindowInsets.Type.ime());
        } else {
            super.hide();
        }
    }
}
