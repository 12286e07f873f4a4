// Stand-in for androidx.transition's ViewUtilsApi19: a view's transition alpha, which fades a view
// without touching the alpha its owner set.
package unnamed;

import android.view.View;

public final class AlphaCompat {

    public static void setAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    public static float getAlpha(View view) {
        return view.getTransitionAlpha();
    }
}
