// Stand-in for AccessibilityManagerCompat's TouchExplorationStateChangeListenerWrapper: adapts a
// TouchExplorationCallback to the platform listener. Equal wrappers of one callback let a fresh
// wrapper remove the one added earlier.
package unnamed;

import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationAdapter implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final TouchExplorationCallback callback;

    public TouchExplorationAdapter(TouchExplorationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        callback.onTouchExplorationStateChanged(enabled);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TouchExplorationAdapter && ((TouchExplorationAdapter) other).callback.equals(callback);
    }

    @Override
    public int hashCode() {
        return callback.hashCode();
    }
}
