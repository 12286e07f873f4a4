// Stand-in for ViewPropertyAnimatorCompat's listener bridge: passes a view animator's events on
// to an AnimationCallback together with the view.
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ListenerBridge extends AnimatorListenerAdapter {
    public final AnimationCallback callback;
    public final View view;

    public ListenerBridge(AnimationCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        callback.onAnimationStart(view);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.onAnimationEnd(view);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        callback.onAnimationCancel(view);
    }
}
