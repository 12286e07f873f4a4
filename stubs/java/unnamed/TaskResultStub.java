// Stand-in for the location result stub: the service completes callback with the location found.
package unnamed;

import android.os.Binder;

public final class TaskResultStub extends Binder {
    public TaskResultStub(TaskCallback callback, int kind) {
    }
}
