/*
 * Abstract scene transition with enter and exit hooks and started and ended flags. The default
 * start and cancel hooks only dereference their arguments, so a null argument throws a
 * NullPointerException.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class SceneTransition {

    public boolean isStarted;
    public boolean isEnded;

    public abstract void onEnter(ViewGroup root);

    public abstract void onExit(ViewGroup root);

    public void onTransitionStart(TransitionInfo info, ViewGroup viewGroup) {
        info.getClass();
        viewGroup.getClass();
    }

    public void onTransitionCancel(ViewGroup viewGroup) {
        viewGroup.getClass();
    }
}
