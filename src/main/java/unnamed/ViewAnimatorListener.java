package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End of the splash tagline reveal (kind 11): the clip is dropped and the view rests in place.
 */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public ViewAnimatorListener(int kind, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setClipBounds(null);
        view.setTranslationX(0f);
        view.setAlpha(1f);
    }
}
