// Stand-in for the location result stub: the service completes callback with the location found.
package unnamed;

import android.os.Binder;

public final class TaskResultStub extends Binder {
    public final TaskCallback callback;
    public final int kind;

    public TaskResultStub(TaskCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }
}
