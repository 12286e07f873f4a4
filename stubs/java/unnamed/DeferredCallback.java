// Stand-in for androidx ActivityRecreator's posted steps: kind 1 hands the callbacks the thread
// being recreated, kind 2 unregisters the callbacks from the application.
package unnamed;

import android.app.Application;

public final class DeferredCallback implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;
    public final boolean flag;

    public DeferredCallback(Object first, Object second, int kind, boolean flag) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((LifecycleCallbacks) first).recreatingThread = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) second);
        }
    }
}
