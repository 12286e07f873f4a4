/*
 * Listens to a view's removal animation. When it ends, the listener posts a kind-3 DispatchTask to
 * the container, which ends the parent's view transition and tells the host the effect has
 * finished.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.Objects;

public final class ViewRemovalListener implements Animation.AnimationListener {
    public final HostContext host;
    public final ViewGroup container;
    public final View view;
    public final AnimationEffect state;

    public ViewRemovalListener(HostContext host, ViewGroup container, View view, AnimationEffect state) {
        this.host = host;
        this.container = container;
        this.view = view;
        this.state = state;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        animation.getClass();
        View container = this.container;
        View view = this.view;
        AnimationEffect state = this.state;
        // Posting moves the detach out of the animation callback onto a later pass of the
        // container's message queue.
        container.post(new DispatchTask(container, view, state, 3));
        if (FragmentDebug.isLoggable(2)) {
            HostContext host = this.host;
            Objects.toString(host);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        animation.getClass();
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        animation.getClass();
        if (FragmentDebug.isLoggable(2)) {
            HostContext host = this.host;
            Objects.toString(host);
        }
    }
}
