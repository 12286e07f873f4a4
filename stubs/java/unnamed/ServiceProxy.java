// Stand-in for a gms service proxy (a ServiceInterface over its binder).
package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends BinderProxy implements ServiceInterface {
    public ServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor, 0);
    }
}
