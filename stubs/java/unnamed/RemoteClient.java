// Stand-in for a gms BaseGmsClient connected to its service proxy.
package unnamed;

public final class RemoteClient extends com.google.android.gms.common.internal.a {
    public RemoteClient(ServiceStub service) {
        super(service);
    }
}
