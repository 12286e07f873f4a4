// Stand-in for the location status callback stub: the service completes callback with the
// call's status.
package unnamed;

import android.os.Binder;

public final class StatusResultStub extends Binder {
    /**
     * Neither argument is stored, so no status reaches callback through this stub.
     */
    public StatusResultStub(Object result, TaskCallback callback) {
    }
}
