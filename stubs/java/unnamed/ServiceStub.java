// Stand-in for the gms service proxy a client's getService() gives (call 1 takes a request).
package unnamed;

import android.os.IBinder;

public final class ServiceStub extends BinderProxy {
    public ServiceStub(IBinder remote, String descriptor) {
        super(remote, descriptor, 0);
    }
}
