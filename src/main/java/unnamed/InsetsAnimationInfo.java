/*
 * Chooses the inset-animation implementation by platform level: API 30 (R) and above wrap a
 * platform animation, while older levels use a legacy implementation built from the same type,
 * interpolator and duration.
 */
package unnamed;

import android.os.Build;
import android.view.animation.Interpolator;

public final class InsetsAnimationInfo {
    public AnimatorCompatImpl impl;

    public InsetsAnimationInfo(int type, Interpolator interpolator, long durationMillis) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.impl = new InsetsAnimationProxy(WindowInsetsHelper.createAnimation(type, interpolator, durationMillis));
        } else {
            this.impl = new LegacyAnimatorImpl(type, interpolator, durationMillis);
        }
    }
}
