// Stand-in for a gms service proxy whose call 18 takes a single int.
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends BinderProxy {
    public RemoteServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor, 0);
    }
}
