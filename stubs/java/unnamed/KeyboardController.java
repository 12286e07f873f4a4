// Stand-in for androidx SoftwareKeyboardControllerCompat.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class KeyboardController {
    public final View view;

    public KeyboardController(View view) {
        this.view = view;
    }

    public void hide() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input method manager on every API level; androidx hides through
        // WindowInsetsController from API 30.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
