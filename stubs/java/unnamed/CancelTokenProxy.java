// Stand-in for the gms ICancelToken proxy.
package unnamed;

import android.os.IBinder;

public final class CancelTokenProxy extends BinderProxyBase implements CancelToken {
    public CancelTokenProxy(IBinder remote, String descriptor, int code) {
        super(remote, descriptor, code);
    }
}
