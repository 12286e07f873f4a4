package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.text.NumberFormat;

/**
 * Count-up text: either "+" and a fraction 0..1 of a target, or prefix, the animated value and
 * suffix.
 */
public final class CounterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView view;
    public final NumberFormat format;
    public final long target;
    public final String prefix;
    public final String suffix;

    /** The animator runs 0..1 and the text shows "+" and that share of target. */
    public CounterUpdateListener(TextView view, NumberFormat format, long target) {
        this.view = view;
        this.format = format;
        this.target = target;
        this.prefix = null;
        this.suffix = null;
    }

    /** The animator runs over the values themselves. */
    public CounterUpdateListener(TextView view, String prefix, NumberFormat format, String suffix) {
        this.view = view;
        this.format = format;
        this.target = 0;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must supply Float values, otherwise this cast throws.
        float value = (Float) animation.getAnimatedValue();
        if (prefix == null) {
            // A target of 1500 at 0.5 shows "+" and 750. The product is taken in double before
            // rounding.
            view.setText("+" + format.format(Math.round(target * (double) value)));
        } else {
            // A value of 41.6 is rounded to 42 before the prefix and suffix are added.
            view.setText(prefix + format.format(Math.round((double) value)) + suffix);
        }
    }
}
