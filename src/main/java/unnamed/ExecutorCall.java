/*
 * Decorates a PendingRequest so its callbacks pass through a CallbackBridge tied to this call.
 * Cancel, the state checks and request() simply forward to the delegate.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorCall<T> implements PendingRequest<T> {
    public final Executor executor;
    public final PendingRequest<T> delegate;

    /**
     * The executor is not used directly here; it reaches the bridge through this object and is
     * passed on to clones.
     */
    public ExecutorCall(Executor executor, PendingRequest<T> delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override
    public final void cancel() {
        this.delegate.cancel();
    }

    @Override
    public final PendingRequest clone() {
        PendingRequest<T> pendingRequest = this.delegate;
        Object obj = pendingRequest.clone();
        // The clone wraps a fresh clone of the delegate with the same executor, so it keeps the
        // same callback routing.
        return new ExecutorCall(this.executor, (PendingRequest<T>) obj);
    }

    @Override
    public final void enqueue(Callback<T> callback) {
        CallbackBridge callbackBridge = new CallbackBridge(this, callback);
        this.delegate.enqueue(callbackBridge);
    }

    @Override
    public final boolean isCanceled() {
        return this.delegate.isCanceled();
    }

    @Override
    public final boolean isExecuted() {
        return this.delegate.isExecuted();
    }

    @Override
    public final HttpRequest request() {
        return this.delegate.request();
    }
}
