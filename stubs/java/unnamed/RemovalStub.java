// Stand-in for the location registration result stub: the service completes callback with the
// registration's outcome.
package unnamed;

import android.os.Binder;

public final class RemovalStub extends Binder {
    public final TaskCallback callback;

    public RemovalStub(TaskCallback callback, ListenerTransport transport) {
        this.callback = callback;
    }
}
