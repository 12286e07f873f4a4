package unnamed;

import android.view.View;

/**
 * Insets helpers of the app screens: a listener on a view, applied at once when asked.
 */
public final class InsetsHelper {

    /**
     * This only sets the listener, which runs on the next insets pass.
     */
    public static void setInsetsListener(View view, WindowInsetsListener listener) {
        ViewCompatHelper.setOnApplyWindowInsetsListener(view, listener);
    }

    /** Sets the listener and asks for a fresh insets pass. */
    public static void applyInsets(View view, WindowInsetsListener listener) {
        ViewCompatHelper.setOnApplyWindowInsetsListener(view, listener);
        // The request makes a view that is already attached get a pass now instead of waiting for
        // another trigger.
        ViewCompatHelper.requestApplyInsets(view);
    }
}
