/*
 * When an animation ends, writes the stored value into the label with a leading "+" using the
 * given NumberFormat, then calls MiscUtils.scaleBounce on the label with 1.15.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import java.text.NumberFormat;

public final class AnimatedCounterListener extends AnimatorListenerAdapter {
    public final TextView label;
    public final NumberFormat formatter;
    public final long value;

    public AnimatedCounterListener(final TextView label, final NumberFormat nf, final long currentValue) {
        this.label = label;
        this.formatter = nf;
        this.value = currentValue;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // The text is set only at the end, so it ends on the exact formatted value whatever the
        // label showed during the animation.
        label.setText("+" + formatter.format(value));
        MiscUtils.scaleBounce(label, 1.15f);
    }
}
