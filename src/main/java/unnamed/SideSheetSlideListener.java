/*
 * Drives a side sheet's margin from an animator. On every frame it computes a new margin from the
 * start margin and the animation progress, passes it to the behavior's delegate, and requests a
 * layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSlideListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View sheet;

    public SideSheetSlideListener(SideSheetBehavior behavior, ViewGroup.MarginLayoutParams params, int startMargin, View sheet) {
        this.behavior = behavior;
        this.params = params;
        this.startMargin = startMargin;
        this.sheet = sheet;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        MapCameraUtils helper = this.behavior.sheetDelegate;
        // The animated fraction is the interpolated progress, so any animated values the animator
        // carries play no part.
        float fraction = animator.getAnimatedFraction();
        ViewGroup.MarginLayoutParams params = this.params;
        int newMargin = Interpolation.lerp(this.startMargin, fraction, 0);
        helper.updateMargin(params, newMargin);
        // Changing the layout params alone does not trigger a layout pass, so one is requested
        // each frame.
        this.sheet.requestLayout();
    }
}
