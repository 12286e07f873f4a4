/*
 * Base class for holders whose state object depends on the constructor used: a new LinkedHashMap,
 * nothing, or a HostContext. isVisibilityCompatible works only in the HostContext case, where it
 * compares the fragment view's current visibility with the host's final state.
 */
package unnamed;

import android.view.View;

import java.util.LinkedHashMap;

public abstract class BaseRetainedHolder {
    public Object state;

    public BaseRetainedHolder() {
        this.state = new LinkedHashMap();
    }

    /**
     * Leaves state null.
     */
    public BaseRetainedHolder(int id) {
    }

    public BaseRetainedHolder(HostContext holder) {
        this.state = holder;
    }

    public String getLabel() {
        return getClass().getSimpleName();
    }

    public void applyChange(QrPresenter change) {
    }

    public boolean isVisibilityCompatible() {
        HostContext host = (HostContext) this.state;
        View view = host.fragment.mView;
        // current state of the view: 0 no view, 2 visible, 3 gone, 4 invisible
        int currentState;
        if (view != null) {
            float alpha = view.getAlpha();
            currentState = 4;
            // A VISIBLE view with alpha 0 skips this block and keeps state 4, so it counts as
            // invisible.
            if (alpha != 0.0F || view.getVisibility() != View.VISIBLE) {
                int visibility = view.getVisibility();
                if (visibility != 0) {
                    if (visibility != 4) {
                        if (visibility != 8) {
                            Util.illegalArgument(AnimationUtil.concat("Unknown visibility ", visibility));
                            return false;
                        }
                        currentState = 3;
                    }
                } else {
                    currentState = 2;
                }
            }
        } else {
            currentState = 0;
        }
        int finalState = host.finalState;
        // The states match when they are equal or when neither is visible. For example, gone (3)
        // against a final state of invisible (4) gives true, and visible (2) against gone (3)
        // gives false.
        return currentState == finalState || currentState != 2 && finalState != 2;
    }
}
