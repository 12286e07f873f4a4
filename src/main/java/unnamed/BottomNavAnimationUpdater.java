/*
 * Updates a CurvedBottomNavigationView on each frame of a selection change, from a ValueAnimator
 * whose animated value is a Float fraction that the thresholds below expect to run from 0 to 1.
 * Each frame slides the active circle from startX to endX along the show curve, and lifts and
 * squashes it along a sine arc of the hide curve. It fades the old active icon out over the first
 * 30% and brings the new one in with an overshoot. It also blends the five item icons and labels
 * between per-slot start and end arrays. The caller shares doneFlags, so the icon swap happens on
 * one frame only, and the bar is invalidated after every frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;

import com.customer.basmalah.CurvedBottomNavigationView;

public final class BottomNavAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CurvedBottomNavigationView navBar;
    public final int selectedIndex;
    public final PathInterpolator hideInterpolator;
    public final PathInterpolator showInterpolator;
    public final OvershootInterpolator overshootInterpolator;
    /**
     * Per-slot arrays are read at indexes 0 to 4 in step with itemIcons and itemLabels, so each
     * needs at least five entries or the loops throw.
     */
    public final float[] startAlphas;
    public final float[] endAlphas;
    public final float[] startOffsets;
    public final float[] endOffsets;
    public final float[] startScales;
    public final float[] endScales;
    /**
     * Read only in the label loop, as each label's starting alpha.
     */
    public final float[] iconOffsets;
    public final float startX;
    public final float endX;
    public final float liftHeight;
    public final float maxOffset;
    public final float alphaStart;
    public final float scaleStart;
    /**
     * Shared with the caller; element 0 becomes true once setActiveIcon has run, so later frames
     * skip the swap.
     */
    public final boolean[] doneFlags;

    public BottomNavAnimationUpdater(
            final CurvedBottomNavigationView navBar,
            final PathInterpolator showInterpolator,
            final PathInterpolator hideInterpolator,
            final float startX,
            final float endX,
            final float liftHeight,
            final float alphaStart,
            final float scaleStart,
            final boolean[] doneFlags,
            final int selectedIndex,
            final OvershootInterpolator overshootInterpolator,
            final float[] startAlphas,
            final float[] endAlphas,
            final float[] startOffsets,
            final float[] endOffsets,
            final float[] startScales,
            final float[] endScales,
            final float[] iconOffsets,
            final float maxOffset
    ) {
        this.navBar = navBar;
        this.showInterpolator = showInterpolator;
        this.hideInterpolator = hideInterpolator;
        this.startX = startX;
        this.endX = endX;
        this.liftHeight = liftHeight;
        this.alphaStart = alphaStart;
        this.scaleStart = scaleStart;
        this.doneFlags = doneFlags;
        this.selectedIndex = selectedIndex;
        this.overshootInterpolator = overshootInterpolator;
        this.startAlphas = startAlphas;
        this.endAlphas = endAlphas;
        this.startOffsets = startOffsets;
        this.endOffsets = endOffsets;
        this.startScales = startScales;
        this.endScales = endScales;
        this.iconOffsets = iconOffsets;
        this.maxOffset = maxOffset;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator va) {
        // The animator must produce Float values; any other value type throws ClassCastException
        // on this cast.
        final float fraction = (Float) va.getAnimatedValue();
        final float showProgress = this.showInterpolator.getInterpolation(fraction);
        final float hideProgress = this.hideInterpolator.getInterpolation(fraction);
        // sin(π·p) is 0 at both ends and 1 at p = 0.5, so the lift, squash and icon shrink peak
        // mid-move and are gone at the end; e.g. hideProgress 0.5 gives bounce 1, iconScale 0.75,
        // and circle scale 1.06 by 0.96.
        final float bounceProgress = (float) Math.sin(hideProgress * Math.PI);
        // Linear interpolation on the show curve: with startX 100, endX 300 and showProgress 0.5,
        // the centre is 200.
        this.navBar.activeCenterX = this.startX + (this.endX - this.startX) * showProgress;
        this.navBar.iconScale = 1f - (0.25f * bounceProgress);
        this.navBar.activeCircle.setTranslationY(-this.liftHeight * bounceProgress);
        this.navBar.activeCircle.setScaleX(1f + (0.06f * bounceProgress));
        this.navBar.activeCircle.setScaleY(1f - (0.04f * bounceProgress));
        this.navBar.positionActiveCircle(this.navBar.activeCenterX);
        // Out phase: fractions 0 to 0.3 are rescaled to 0..1; at fraction 0.15, outPhase is 0.5,
        // so alpha is half of alphaStart and scale is halfway from scaleStart to 0.7.
        if (fraction < 0.3f) {
            final float outPhase = fraction / 0.3f;
            this.navBar.activeIcon.setAlpha(this.alphaStart * (1f - outPhase));
            final float scale = this.scaleStart - ((this.scaleStart - 0.7f) * outPhase);
            this.navBar.activeIcon.setScaleX(scale);
            this.navBar.activeIcon.setScaleY(scale);
        } else {
            // The icon is swapped on the first frame at or past 0.3, when the old icon's alpha has
            // reached 0.
            if (!this.doneFlags[0]) {
                this.doneFlags[0] = true;
                this.navBar.setActiveIcon(this.selectedIndex);
            }
            // In phase: fractions 0.3..1 map to 0..1. The 1.4 factor makes alpha reach 1 at
            // inPhase ≈ 0.714 (fraction 0.8). Scale runs from 0.7 to 1, and the overshoot can push
            // it past 1 for a moment.
            final float inPhase = (fraction - 0.3f) / 0.7f;
            this.navBar.activeIcon.setAlpha(Math.min(1f, inPhase * 1.4f));
            final float scale = 0.7f + (0.3f * this.overshootInterpolator.getInterpolation(inPhase));
            this.navBar.activeIcon.setScaleX(scale);
            this.navBar.activeIcon.setScaleY(scale);
        }
        // The bar has five item slots
        for (int index = 0; index < 5; index++) {
            // Null entries are skipped, so empty slots are left untouched.
            final View icon = this.navBar.itemIcons[index];
            if (icon != null) {
                // The selected icon fades on a faster curve that completes at hideProgress 0.625
                // (1/1.6). The others start only after 0.15 and are clamped to 0..1; e.g.
                // hideProgress 0.575 gives 0.5.
                final float alphaProgress = index == this.selectedIndex
                        ? Math.min(1f, hideProgress * 1.6f)
                        : Math.max(0f, Math.min(1f, (hideProgress - 0.15f) / 0.85f));
                icon.setAlpha(this.startAlphas[index] + ((this.endAlphas[index] - this.startAlphas[index]) * alphaProgress));
                // Offset and scale follow the show curve while alpha follows the hide curve, so
                // position and fade move at different rates.
                icon.setTranslationY(this.startOffsets[index] + ((this.endOffsets[index] - this.startOffsets[index]) * showProgress));
                final float scale = this.startScales[index] + ((this.endScales[index] - this.startScales[index]) * showProgress);
                icon.setScaleX(scale);
                icon.setScaleY(scale);
            }
        }
        for (int index = 0; index < 5; index++) {
            final View label = this.navBar.itemLabels[index];
            if (label != null) {
                // The selected label starts after hideProgress 0.2, rising from its stored alpha
                // to 1 and moving from maxOffset to 0; e.g. hideProgress 0.6 gives labelProgress
                // 0.5 and an offset of maxOffset/2.
                if (index == this.selectedIndex) {
                    final float labelProgress = Math.max(0f, Math.min(1f, (hideProgress - 0.2f) / 0.8f));
                    label.setAlpha(this.iconOffsets[index] + ((1f - this.iconOffsets[index]) * labelProgress));
                    label.setTranslationY(this.maxOffset * (1f - labelProgress));
                } else if (this.iconOffsets[index] > 0f) {
                    label.setAlpha(this.iconOffsets[index] * (1f - Math.min(1f, 2.5f * hideProgress)));
                    label.setTranslationY(0f);
                }
            }
        }
        // Requests a redraw once all of this frame's fields and view properties are set.
        this.navBar.invalidate();
    }
}
