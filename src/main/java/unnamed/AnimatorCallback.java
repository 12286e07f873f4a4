package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After the error shake of a PinPadView, clears the entry and unlocks the pad (TaskRunnable 18).
 */
public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final Object target;

    public AnimatorCallback(int kind, Object target) {
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The target must be a PinPadView.
        PinPadView pad = (PinPadView) target;
        // The cleared entry and unlocked pad come 350 ms after the shake ends.
        pad.handler.postDelayed(new TaskRunnable(18, this), 350L);
    }
}
