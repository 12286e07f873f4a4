// Stand-in for okio Timeout: a time limit and an optional deadline, in nanoseconds.
package unnamed;

import java.util.concurrent.TimeUnit;

public class Timeout {
    /** A timeout that never fires. */
    public static final Timeout NONE = new Timeout();

    /** 0 means no time limit. */
    public long timeoutNanos;
    public boolean hasDeadline;
    private long deadline;

    public final Timeout timeout(long timeout, TimeUnit unit) {
        if (timeout < 0) throw new IllegalArgumentException("timeout < 0: " + timeout);
        timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    /** The System.nanoTime() value of the deadline. */
    public final long deadlineNanoTime() {
        if (!hasDeadline) throw new IllegalStateException("No deadline");
        return deadline;
    }
}
