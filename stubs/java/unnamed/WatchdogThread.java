// Stand-in for okio's AsyncTimeout.Watchdog: the daemon thread that fires expired AsyncTimeouts.
package unnamed;

import java.util.concurrent.TimeUnit;

public final class WatchdogThread extends Thread {

    public WatchdogThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        while (true) {
            AsyncTimeout expired;
            AsyncTimeout.lock.lock();
            try {
                expired = awaitTimeout();
                // Idle for the whole idle timeout: the queue forgets this thread and the next
                // schedule starts a new one.
                if (expired == AsyncTimeout.head) {
                    AsyncTimeout.head = null;
                    return;
                }
            } catch (InterruptedException e) {
                continue;
            } finally {
                AsyncTimeout.lock.unlock();
            }
            // Called outside the lock, so a timedOut that cancels a call cannot block scheduling.
            if (expired != null) expired.timedOut();
        }
    }

    /**
     * Removes and returns the first node once its time is up; null when woken before that, the
     * head when the queue stayed empty for the idle timeout. Runs under AsyncTimeout.lock.
     */
    private static AsyncTimeout awaitTimeout() throws InterruptedException {
        AsyncTimeout node = AsyncTimeout.head.next;
        if (node == null) {
            long start = System.nanoTime();
            AsyncTimeout.idleCondition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            boolean idle = AsyncTimeout.head.next == null
                    && System.nanoTime() - start >= AsyncTimeout.IDLE_TIMEOUT_NANOS;
            return idle ? AsyncTimeout.head : null;
        }
        long waitNanos = node.timeoutAt - System.nanoTime();
        if (waitNanos > 0) {
            AsyncTimeout.idleCondition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        // inQueue stays set, so the owner's cancelScheduled reports the timeout.
        AsyncTimeout.head.next = node.next;
        node.next = null;
        return node;
    }
}
