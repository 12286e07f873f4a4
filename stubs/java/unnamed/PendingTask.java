// Stand-in for gms tasks Task: a result that completes later. A listener added with its executor
// is called there once the task completes (at once when it already has).
package unnamed;

import java.util.concurrent.Executor;

public abstract class PendingTask {
    /**
     * The listener is a TaskCompleteListener (told of any outcome), or a CompletionListener,
     * FailureListener or CancelListener (told of success, failure or cancellation).
     */
    public abstract void addListener(Executor executor, Object listener);
}
