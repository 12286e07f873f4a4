// Stand-in for androidx WindowInsetsControllerCompat (system-bar styling) together with the
// ContextCompat/ActivityCompat permission statics.
package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class WindowStyler {
    public abstract void hideSystemBars();

    public abstract void resetSystemBarsAppearance();

    // Hides the navigation bar.
    public void configureBars() {
        hideSystemBars();
    }

    // Hidden bars come back for a while on a swipe.
    public void applyBarBehavior() {
        resetSystemBarsAppearance();
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
