// Stand-in for androidx ActivityRecreator's posted steps: kind 2 unregisters the callbacks from the
// application; kind 1 (handing the callbacks the thread being recreated) has nothing to do here.
package unnamed;

import android.app.Application;

public final class DeferredCallback implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public DeferredCallback(Object first, Object second, int kind, boolean flag) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            ((Application) first).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) second);
        }
    }
}
