/*
 * Runs one of two actions on a DispatchHost, chosen by kind: 0 refreshes the options menu, and any
 * other value executes pending fragment work.
 */
package unnamed;

public final class HostRunnable implements Runnable {
    public final int kind;
    public final DispatchHost target;
    public HostRunnable(DispatchHost dispatchHost, int kind) {
        this.kind = kind;
        this.target = dispatchHost;
    }

    @Override
    public final void run() {
        int i = kind;
        DispatchHost dispatchHost = target;
        switch (i) {
            case 0:
                dispatchHost.invalidateOptionsMenu();
                return;
            default:
                // An exception is swallowed only when AppUtils.containsText matches its message
                // against these exact texts, which cover a call made after state saving and a call
                // made once the host callback is gone. Any other IllegalStateException or
                // NullPointerException is rethrown.
                try {
                    FragmentCompat.executePending(dispatchHost);
                } catch (IllegalStateException e) {
                    if (!AppUtils.containsText(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    if (!AppUtils.containsText(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                }
        }
    }
}
