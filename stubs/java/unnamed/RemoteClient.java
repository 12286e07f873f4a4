// Stand-in for a gms BaseGmsClient connected to its service proxy.
package unnamed;

import com.google.android.gms.common.internal.BaseGmsClient;

public final class RemoteClient extends BaseGmsClient {
    public RemoteClient(ServiceStub service) {
        super(service);
    }
}
