/*
 * Runs a fragment view's legacy view Animation as one step of a scene transition and reports
 * completion to the HostContext held in the AnimationInfo's state. Entering cancels any running
 * animation and releases the container's hold on the view. Exiting skips the animation when the
 * current and final visibility already agree. Otherwise it loads the animation and either starts
 * it directly or keeps the view in the container while a wrapped animation runs.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public final class AnimationEffect extends SceneTransition {
    public final AnimationInfo info;

    public AnimationEffect(AnimationInfo visibility) {
        this.info = visibility;
    }

    @Override
    public void onEnter(ViewGroup container) {
        AnimationInfo animationInfo = this.info;
        HostContext firstHost = (HostContext) animationInfo.state;
        View viewFirst = firstHost.fragment.mView;
        viewFirst.clearAnimation();
        // Releases any hold placed by startViewTransition, so the container can detach the view.
        container.endViewTransition(viewFirst);
        firstHost.completeEffect(this);
        if (FragmentDebug.isLoggable(2)) {
            firstHost.toString();
        }
    }

    @Override
    public void onExit(ViewGroup container) {
        AnimationInfo animationInfo = this.info;
        HostContext host = (HostContext) animationInfo.state;
        if (animationInfo.isVisibilityCompatible()) {
            host.completeEffect(this);
            return;
        }

        Context ctx = container.getContext();
        View view = host.fragment.mView;
        MapCallbackHolder anim = animationInfo.loadAnimation(ctx);
        if (anim != null) {
            Animation animatorOrAnim = (Animation) anim.second;
            if (animatorOrAnim != null) {
                // Final state 1 is the only case in which the view is held in the container until
                // the animation ends. completeEffect is not called in that branch.
                if (host.finalState != 1) {
                    // Simple case: just run the animation
                    view.startAnimation(animatorOrAnim);
                    host.completeEffect(this);
                } else {
                    // Keep the view in the container until the animation ends
                    container.startViewTransition(view);
                    Animation wrapped = new EndViewTransitionAnimation(animatorOrAnim, container, view);
                    wrapped.setAnimationListener(
                            new ViewRemovalListener(host, container, view, this));
                    view.startAnimation(wrapped);
                    if (FragmentDebug.isLoggable(2)) {
                        host.toString();
                    }
                }
            } else {
                Util.illegalState("Required value was null.");
            }
        } else {
            Util.illegalState("Required value was null.");
        }
    }
}
