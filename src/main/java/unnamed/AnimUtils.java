package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;

/**
 * Animation helpers of the history screen and the PIN pad; the looping ones are ViewAnimations'.
 */
public final class AnimUtils {

    /** Starts the sparkles' endless twinkle; the animators go into the list. */
    public static void bindSparkles(ArrayList animators, View[] sparkles) {
        ViewAnimations.loopSparkles(animators, sparkles);
    }

    public static void cancelAll(ArrayList animators) {
        ViewAnimations.cancelAll(animators);
    }
}
