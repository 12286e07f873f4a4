/*
 * Animator listener that writes the current animated value into a TextView, formatting it
 * according to a mode fixed at construction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.text.NumberFormat;

public final class AnimatedTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final TextView textView;

    public AnimatedTextUpdater(TextView textView, int i) {
        this.mode = i;
        this.textView = textView;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Mode 0 shows a plus-prefixed points label via PointsFormatter. Any other mode formats
        // the value as an integer in ProfileFragment.idLocale, so 12.6 becomes 13 under the
        // integer format's half-even rounding. The animator must produce Float values, or the cast
        // fails.
        int i = this.mode;
        TextView view = this.textView;
        switch (i) {
            case 0:
                view.setText("+" + PointsFormatter.format(((Float) valueAnimator.getAnimatedValue()).floatValue()) + " pts");
                return;
            default:
                view.setText(NumberFormat.getIntegerInstance(ProfileFragment.idLocale).format(((Float) valueAnimator.getAnimatedValue()).floatValue()));
                return;
        }
    }
}
