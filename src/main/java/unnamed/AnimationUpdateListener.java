/*
 * Forwards each frame of a float animator to a ShineView, so its highlight band follows the
 * animation; only kind 4 does anything.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.customer.basmalah.ShineView;

/**
 * Animator update listener; kind 4 moves a ShineView's band to the animated progress.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 4) {
            ShineView shine = (ShineView) target;
            // The animator must produce Float values for this cast; the shader matrix is rebuilt
            // before invalidate so the next draw uses the new progress.
            shine.progress = (Float) animation.getAnimatedValue();
            shine.updateShaderMatrix();
            shine.invalidate();
        }
    }
}
