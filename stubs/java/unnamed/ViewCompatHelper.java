// Stand-in for androidx.core ViewCompat's insets statics, on the platform's View insets API.
package unnamed;

import android.view.View;

public final class ViewCompatHelper {
    public static void setOnApplyWindowInsetsListener(View view, WindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener == null ? null
                : (v, insets) -> listener.onApplyWindowInsets(v, new WindowInsetsCompat(insets)).toWindowInsets());
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
