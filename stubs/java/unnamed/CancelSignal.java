// Stand-in for gms CancellationTokenSource and its cancel-action wrappers: keeps the action that
// cancelling runs (a token, a forwarding callback or an unregistration).
package unnamed;

public final class CancelSignal {
    public final int kind;
    public final CancelToken token;
    public Object cancelAction;

    public CancelSignal(int kind, CancelToken token) {
        this.kind = kind;
        this.token = token;
    }

    public void setCancelAction(Object action) {
        cancelAction = action;
    }
}
