/*
 * Completes a fade between two text views that one animator drives. At the start, the incoming
 * view becomes visible at alpha 0. At the end, the owner records the new state and drops its
 * animator reference. The outgoing view is then hidden, and the incoming view is reset to no
 * vertical offset and full opacity.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class ViewTransitionListener extends AnimatorListenerAdapter {
    public final TextView hideView;
    public final TextView showView;
    public final int mode;
    public final int state;
    public final IndicatorController owner;

    public ViewTransitionListener(IndicatorController owner, int state, TextView hideView, int mode, TextView showView) {
        this.owner = owner;
        this.state = state;
        this.hideView = hideView;
        this.mode = mode;
        this.showView = showView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        IndicatorController owner = this.owner;
        owner.shownState = state;
        owner.animator = null;
        if (hideView != null) {
            hideView.setVisibility(View.INVISIBLE);
            // In mode 1 the owner's error text is cleared only after its view is hidden, so the
            // text stays in place while it animates out.
            if (mode == 1 && owner.errorView != null) {
                owner.errorView.setText(null);
            }
        }
        if (showView != null) {
            showView.setTranslationY(0.0f);
            showView.setAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (showView != null) {
            showView.setVisibility(View.VISIBLE);
            showView.setAlpha(0.0f);
        }
    }
}
