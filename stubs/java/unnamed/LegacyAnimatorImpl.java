// Stand-in for androidx WindowInsetsAnimationCompat.Impl21: keeps the values itself.
package unnamed;

import android.view.animation.Interpolator;

public final class LegacyAnimatorImpl extends AnimatorCompatImpl {
    public final int type;
    public final Interpolator interpolator;
    public final long durationMillis;
    public float fraction;

    public LegacyAnimatorImpl(int type, Interpolator interpolator, long durationMillis) {
        this.type = type;
        this.interpolator = interpolator;
        this.durationMillis = durationMillis;
    }

    @Override
    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
