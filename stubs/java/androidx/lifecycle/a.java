// Stand-in for androidx.lifecycle's shrunk LifecycleRegistry: d handles a lifecycle event.
package androidx.lifecycle;

import unnamed.LifecycleEvent;

public final class a {
    public void d(LifecycleEvent event) {
    }
}
