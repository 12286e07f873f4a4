// Stand-in for the callback retrofit's ExecutorCallbackCall gives its delegate: hands the result
// to the call's executor as DispatchTask 0 (response) or 1 (failure), which calls the app.
package unnamed;

public final class CallbackBridge implements Callback {
    public final ExecutorCall outerCall;
    public final Callback callback;

    public CallbackBridge(ExecutorCall outerCall, Callback callback) {
        this.outerCall = outerCall;
        this.callback = callback;
    }

    @Override
    public void onResponse(PendingRequest call, Response response) {
        outerCall.executor.execute(new DispatchTask(this, callback, response, 0));
    }

    @Override
    public void onFailure(PendingRequest call, Throwable e) {
        outerCall.executor.execute(new DispatchTask(this, callback, e, 1));
    }
}
