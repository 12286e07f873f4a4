// Stand-in for androidx ComponentActivity's posted task that delivers a result known at launch.
package unnamed;

public final class HostTask implements Runnable {
    public final SynchronousResult pending;
    public final DispatchHost host;

    public HostTask(SynchronousResult pending, DispatchHost host) {
        this.pending = pending;
        this.host = host;
    }

    @Override
    public void run() {
        host.dispatchResult(pending.requestCode, pending.value);
    }
}
