package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;

/**
 * The profile screen's entrance and idle animations. Looping animators go into the caller's list,
 * which FragmentBase.cancelAll stops and empties. A null view is skipped.
 */
public final class ViewAnimations {

    /** Grows the view in from 60% with a slight overshoot; the glow behind it fades in after. */
    public static void popIn(View view, View glow, int delayMs) {
        if (view != null) {
            view.setAlpha(0f);
            view.setScaleX(0.6f);
            view.setScaleY(0.6f);
            view.animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(delayMs).setDuration(420L)
                    .setInterpolator(new OvershootInterpolator(1.6f)).start();
        }
        if (glow != null) {
            glow.setAlpha(0f);
            glow.animate().alpha(1f).setStartDelay(delayMs + 120L).setDuration(600L).start();
        }
    }

    /** Fades the views in one after another, each rising offsetPx; view i starts at delay + i * step. */
    public static void staggerIn(int offsetPx, int delayMs, int stepMs, View... views) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (view == null) continue;
            view.setAlpha(0f);
            view.setTranslationY(offsetPx);
            view.animate().alpha(1f).translationY(0f).setStartDelay(delayMs + (long) i * stepMs)
                    .setDuration(420L).setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    /** Makes the ring breathe (a little larger and fainter, then back) without end. */
    public static void loopRing(View ring, int delayMs, ArrayList animators) {
        if (ring == null) return;
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(ring,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.06f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.06f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.55f));
        pulse.setDuration(1600L);
        pulse.setStartDelay(delayMs);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setInterpolator(new AccelerateDecelerateInterpolator());
        animators.add(pulse);
        pulse.start();
    }

    /** Makes each sparkle twinkle (fade and shrink, then back) without end, out of step with the others. */
    public static void loopSparkles(ArrayList animators, View... sparkles) {
        for (int i = 0; i < sparkles.length; i++) {
            View sparkle = sparkles[i];
            if (sparkle == null) continue;
            ObjectAnimator twinkle = ObjectAnimator.ofPropertyValuesHolder(sparkle,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.2f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1.15f, 0.7f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.15f, 0.7f));
            twinkle.setDuration(1400L + 400L * i);
            twinkle.setStartDelay(300L * i);
            twinkle.setRepeatCount(ValueAnimator.INFINITE);
            twinkle.setRepeatMode(ValueAnimator.REVERSE);
            animators.add(twinkle);
            twinkle.start();
        }
    }
}
