// Stand-in for a gms tasks listener queue entry: calls its listener on its executor with the
// completed task.
package unnamed;

import java.util.concurrent.Executor;

public final class CompleteListenerEntry {
    public final Executor executor;
    public final Object listener;

    public CompleteListenerEntry(Executor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void run(TaskImpl task) {
        executor.execute(() -> {
            if (listener instanceof TaskCompleteListener) {
                ((TaskCompleteListener) listener).onComplete(task);
            } else if (task.isCanceled()) {
                if (listener instanceof CancelListener) ((CancelListener) listener).release();
            } else if (task.isSuccessful()) {
                if (listener instanceof CompletionListener) ((CompletionListener) listener).onValue(task.getResult());
            } else if (listener instanceof FailureListener) {
                ((FailureListener) listener).onFailure(task.getException());
            }
        });
    }
}
