// Stand-in for gms CancellationTokenSource and its cancel-action wrappers: keeps the action that
// cancelling runs (a token, a forwarding callback or an unregistration).
package unnamed;

public final class CancelSignal {
    public CancelSignal(int kind, CancelToken token) {
    }

    public void setCancelAction(Object action) {
    }
}
