// Stand-in for material StateListAnimator's listener: remembers which of its animators is running.
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorTracker extends AnimatorListenerAdapter {
    public Animator running;

    @Override
    public void onAnimationStart(Animator animation) {
        running = animation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (running == animation) running = null;
    }
}
