// Stand-in for guava AbstractFuture's statics: the stand-in for a null result, the atomic setter of
// the future node's value, and the release of the threads parked waiting on it (linked by next).
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

public final class FutureUtils {
    public static final Object NULL_VALUE = new Object();
    public static final AtomicReferenceFieldUpdater<FutureNode, Object> VALUE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(FutureNode.class, Object.class, "value");

    public static void releaseWaiters(FutureNode head) {
        for (FutureNode node = head; node != null; node = node.next) {
            Thread thread = node.thread;
            if (thread != null) {
                node.thread = null;
                LockSupport.unpark(thread);
            }
        }
        synchronized (head) {
            head.notifyAll();
        }
    }
}
