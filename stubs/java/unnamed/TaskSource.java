// Stand-in for gms tasks TaskCompletionSource as made by Tasks.call: produce() computes the value
// the task completes with (null when no computation was given).
package unnamed;

import java.util.concurrent.Callable;

public class TaskSource extends TaskCallback {
    private final Callable<?> callable;

    public TaskSource() {
        this(null);
    }

    public TaskSource(Callable<?> callable) {
        this.callable = callable;
    }

    public Object produce() throws Exception {
        return callable == null ? null : callable.call();
    }
}
