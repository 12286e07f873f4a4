// Stand-in for a MapView DeferredLifecycleHelper step (HomeFragment): 0 start, 1 resume.
package unnamed;

public final class LifecycleStep implements Runnable {
    public final MapLifecycleHelper helper;
    public final int kind;

    public LifecycleStep(MapLifecycleHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        helper.state = kind == 0 ? MapLifecycleHelper.STARTED : MapLifecycleHelper.RESUMED;
    }
}
