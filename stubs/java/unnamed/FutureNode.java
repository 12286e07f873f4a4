// Stand-in for guava AbstractFuture's state as the future's head: value is null until the future
// completes (FutureUtils.VALUE_UPDATER sets it once); waiters are threads parked in get(), linked
// through next.
package unnamed;

public class FutureNode {
    public volatile Object value;
    public volatile Thread thread;
    public volatile FutureNode next;
}
