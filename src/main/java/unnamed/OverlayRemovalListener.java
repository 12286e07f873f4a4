package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Takes a celebration coin off the decor overlay once its fall ends or is cancelled.
 */
public final class OverlayRemovalListener extends AnimatorListenerAdapter {
    public final ViewGroup root;
    public final View view;

    public OverlayRemovalListener(ViewGroup root, View view, int kind) {
        this.root = root;
        this.view = view;
    }

    /**
     * AnimatorListenerAdapter also gets onAnimationEnd after a cancel, so this one override covers
     * both cases.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        root.getOverlay().remove(view);
    }
}
