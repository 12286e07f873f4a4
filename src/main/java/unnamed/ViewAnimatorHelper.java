/*
 * Forwards settings to a view's ViewPropertyAnimator through a weak reference, so holding this
 * helper does not keep the view alive. Each method does nothing once the view has been collected.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorHelper {
    public final WeakReference<View> viewRef;

    public ViewAnimatorHelper(View view) {
        this.viewRef = new WeakReference<View>(view);
    }


    public final void duration(long durationMs) {
        View targetView = this.viewRef.get();
        if (targetView == null) return;

        targetView.animate().setDuration(durationMs);
    }

    public final void cancel() {
        View v = this.viewRef.get();
        if (v == null) return;

        v.animate().cancel();
    }
    public final void translationY(float targetY) {
        View targetView = this.viewRef.get();
        if (targetView == null) return;

        targetView.animate().translationY(targetY);
    }
    public final void alpha(float alpha) {
        View targetView = this.viewRef.get();
        if (targetView == null) return;

        targetView.animate().alpha(alpha);
    }
    public final void listener(final AnimationCallback animatonCallback) {
        View targetView = this.viewRef.get();
        if (targetView == null) return;

        if (animatonCallback != null) {
            targetView.animate().setListener(new ListenerBridge(animatonCallback, targetView));
        } else {
            // A null callback clears any listener left on the view's animator, which the view
            // reuses across animations.
            targetView.animate().setListener(null);
        }
    }
}
