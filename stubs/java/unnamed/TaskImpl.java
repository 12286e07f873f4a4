// Stand-in for gms tasks zzw, the Task implementation: completes once with a result, an exception
// or a cancellation, then runs its queued listener entries.
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class TaskImpl extends PendingTask {
    public final ConcurrentLinkedQueue<CompleteListenerEntry> listenerQueue = new ConcurrentLinkedQueue<>();
    private boolean complete;
    private boolean canceled;
    private Object result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    /**
     * A canceled or failed task throws IllegalStateException here, unlike gms tasks, which throw
     * CancellationException or RuntimeExecutionException.
     */
    public synchronized Object getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (canceled) throw new IllegalStateException("Task is already canceled.");
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Completes with the result; false when already complete. */
    public boolean trySetResult(Object value) {
        synchronized (this) {
            if (complete) return false;
            complete = true;
            result = value;
        }
        flushListeners();
        return true;
    }

    /** Completes with the failure; false when already complete. */
    public boolean fail(Exception e) {
        synchronized (this) {
            if (complete) return false;
            complete = true;
            exception = e;
        }
        flushListeners();
        return true;
    }

    public boolean cancel() {
        synchronized (this) {
            if (complete) return false;
            complete = true;
            canceled = true;
        }
        flushListeners();
        return true;
    }

    /** Runs the queued listener entries once the task is complete. */
    public void flushListeners() {
        if (!isComplete()) return;
        CompleteListenerEntry entry;
        while ((entry = listenerQueue.poll()) != null) {
            entry.run(this);
        }
    }

    @Override
    public void addListener(Executor executor, Object listener) {
        listenerQueue.add(new CompleteListenerEntry(executor, listener));
        flushListeners();
    }

    /** A task completed with the continuation's value for this task, run on the executor. */
    public TaskImpl continueWith(Executor executor, TaskContinuation continuation) {
        TaskCallback next = new TaskCallback();
        addListener(executor, (TaskCompleteListener) task -> {
            try {
                next.onSuccess(continuation.then(task));
            } catch (RuntimeException e) {
                next.future.fail(e);
            }
        });
        return next.task;
    }
}
