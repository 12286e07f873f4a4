// Stand-in for the location update registration parcelable: 1 registers the transport for the
// request's updates, 2 removes it; the removal stub hears the outcome.
package unnamed;

import android.os.IBinder;

public final class UpdateRegistration {
    public static final int REMOVE = 2;

    public final int kind;
    public final RequestEnvelope envelope;
    public final ListenerTransport transport;
    public final RemovalStub removalStub;
    public final String tag;

    public UpdateRegistration(int kind, RequestEnvelope envelope, IBinder pendingIntent, ListenerTransport transport,
            Object callback, RemovalStub removalStub, String tag) {
        this.kind = kind;
        this.envelope = envelope;
        this.transport = transport;
        this.removalStub = removalStub;
        this.tag = tag;
    }
}
