package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Puts the history segment indicator under the active segment, sliding when animate is set.
 */
public final class TabColorRunnable implements Runnable {
    public final HistoryFragment fragment;
    public final boolean pointActive;
    public final boolean animate;

    public TabColorRunnable(HistoryFragment fragment, boolean pointActive, boolean animate) {
        this.fragment = fragment;
        this.pointActive = pointActive;
        this.animate = animate;
    }

    @Override
    public final void run() {
        View indicator = fragment.segmentIndicator;
        View active = pointActive ? fragment.pointButton : fragment.shoppingButton;
        if (indicator == null || active == null || active.getWidth() == 0) return;
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        if (params.width != active.getWidth()) {
            params.width = active.getWidth();
            indicator.setLayoutParams(params);
        }
        float x = active.getLeft() - indicator.getLeft();
        if (animate) {
            indicator.animate().translationX(x).setDuration(260).setInterpolator(new DecelerateInterpolator()).start();
        } else {
            indicator.setTranslationX(x);
        }
    }
}
