/*
 * Pairs a ComponentName with the IBinder given for it, as two final fields set once in the
 * constructor.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

public final class ComponentBinderPair {
    public ComponentBinderPair(ComponentName componentName, IBinder iBinder) {
        component = componentName;
        binder = iBinder;
    }

    public final IBinder binder;
    public final ComponentName component;
}
