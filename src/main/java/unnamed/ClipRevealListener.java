/*
 * Animates a horizontal wipe-in of a view for a float animator running from 0 to 1. Each frame
 * clips the view to a growing left-hand portion of its width and slides it in from the left.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import com.customer.basmalah.SplashActivity;

public final class ClipRevealListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public final int width;
    public final int height;

    public final float slideDistance;

    public ClipRevealListener(View view, int width, int height, float slideDistance) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.slideDistance = slideDistance;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Object value = animator.getAnimatedValue();
        // The cast requires a float animator; any other animated value type throws
        // ClassCastException.
        float fraction = (Float) value;
        // Example: width 400 and fraction 0.5 give a visible strip from 0 to 200 pixels.
        int clipRight = Math.round((float) width * fraction);
        Rect clipBounds = new Rect(0, 0, clipRight, height);

        View splashContent = this.view;
        splashContent.setClipBounds(clipBounds);
        float remaining = 1.0f - fraction;
        float scaleFactor = slideDistance * -24.0f;
        // The offset is slideDistance × −24 at the start and reaches 0 at fraction 1. With
        // slideDistance 1 and fraction 0.5, translationX is 0.5 × −24 = −12.
        float translationX = remaining * scaleFactor;
        splashContent.setTranslationX(translationX);
    }
}
