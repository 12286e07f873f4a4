// Stand-in for the gms IMessengerCompat proxy.
package unnamed;

import android.os.IBinder;

public final class MessengerCompatProxy extends BinderProxyBase {
    public MessengerCompatProxy(IBinder remote) {
        super(remote, "com.google.android.gms.iid.IMessengerCompat", 0);
    }
}
