/*
 * Runs a 220 ms accelerating exit animation on a view. The view shrinks to 20% size, fades out and
 * moves horizontally.
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

public final class ViewExitAnimator implements Runnable {

    public final View view;
    public final float fromX;
    public final float toX;

    public ViewExitAnimator(View view, float fromX, float toX) {
        this.view = view;
        this.fromX = fromX;
        this.toX = toX;
    }

    @Override
    public final void run() {
        // translationX is an absolute target of fromX − toX. With fromX 300 and toX 100, the view
        // ends at translationX 200.
        view.animate()
                .translationX(fromX - toX).translationY(0f).scaleX(0.2f).scaleY(0.2f).alpha(0f)
                .setStartDelay(0L).setDuration(220L).setInterpolator(new AccelerateInterpolator())
                .start();
    }
}
