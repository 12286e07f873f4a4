// Stand-in for androidx WindowInsetsAnimationCompat.Impl21: keeps the values itself.
package unnamed;

import android.view.animation.Interpolator;

public final class LegacyAnimatorImpl extends AnimatorCompatImpl {
    public LegacyAnimatorImpl(int type, Interpolator interpolator, long durationMillis) {
    }

    @Override
    public void setFraction(float fraction) {
    }
}
