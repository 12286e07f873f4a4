package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * End action of the splash word's swell (kind 2): the word settles back to its size.
 */
public final class ViewEndAction implements Runnable {
    public final View view;

    public ViewEndAction(View view, int kind) {
        this.view = view;
    }

    @Override
    public void run() {
        // The start delay is set back to 0 because the view's animator keeps it between
        // animations, and a delay left from the swell would hold back the settle.
        view.animate().scaleX(1f).scaleY(1f).setStartDelay(0).setDuration(220)
                .setInterpolator(new DecelerateInterpolator()).start();
    }
}
