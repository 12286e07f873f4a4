// Stand-in for androidx.lifecycle LifecycleRegistry: it is told each lifecycle event.
package androidx.lifecycle;

import unnamed.LifecycleEvent;

public final class LifecycleRegistry {
    /**
     * Events are ignored; androidx moves the state and notifies observers.
     */
    public void handleLifecycleEvent(LifecycleEvent event) {
    }
}
