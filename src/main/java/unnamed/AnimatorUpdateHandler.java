package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animator update listener: kind 1 sets a pager dot's width, kind 3 redraws the PIN success
 * overlay (which reads its animator's value, the elapsed milliseconds, when drawing).
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The target must be a View for every kind.
        View view = (View) target;
        if (kind == 1) {
            // The animated value is an Integer width in pixels; requestLayout applies it.
            view.getLayoutParams().width = (Integer) animation.getAnimatedValue();
            view.requestLayout();
        } else {
            // Every kind but 1 only redraws.
            view.invalidate();
        }
    }
}
