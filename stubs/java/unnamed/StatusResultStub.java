// Stand-in for the location status callback stub: the service completes callback with the
// call's status.
package unnamed;

import android.os.Binder;

public final class StatusResultStub extends Binder {
    public final Object result;
    public final TaskCallback callback;

    public StatusResultStub(Object result, TaskCallback callback) {
        this.result = result;
        this.callback = callback;
    }
}
