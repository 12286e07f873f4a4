// Stand-in for androidx WindowInsetsAnimationCompat.Impl30: hands on to the platform animation.
package unnamed;

import android.view.WindowInsetsAnimation;

public final class InsetsAnimationProxy extends AnimatorCompatImpl {
    public final WindowInsetsAnimation animation;

    public InsetsAnimationProxy(WindowInsetsAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void setFraction(float fraction) {
        animation.setFraction(fraction);
    }
}
