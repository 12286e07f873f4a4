/*
 * Keeps pending timeouts in one static, lock-guarded linked list sorted by time left. The list
 * starts at a sentinel node and is served by a daemon watchdog thread, which starts with the first
 * schedule. schedule() turns the timeout or deadline into an absolute nanoTime and inserts the
 * node in order. cancelScheduled() unlinks it and reports whether it had already left the list.
 * Each schedule must be matched by a cancel before the next schedule, or the inQueue check throws.
 */
package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class AsyncTimeout extends Timeout {
  public static final long IDLE_TIMEOUT_MILLIS;
  public static final long IDLE_TIMEOUT_NANOS;
  public static final ReentrantLock lock;
  /**
   * The lock guards head and every node's next and inQueue; the condition is signalled when a new
   * earliest timeout is linked.
   */
  public static final Condition idleCondition;
  /**
   * A sentinel with no timeout of its own; real nodes are linked after it.
   */
  public static AsyncTimeout head;
  public boolean inQueue;
  public AsyncTimeout next;
  public long timeoutAt;

  static {
    ReentrantLock reentrantLock = new ReentrantLock();
    lock = reentrantLock;
    Condition conditionNewCondition = reentrantLock.newCondition();
    idleCondition = conditionNewCondition;
    IDLE_TIMEOUT_MILLIS = 60000L;
    IDLE_TIMEOUT_NANOS = 60000000000L;
  }

  public final void schedule() {
    long timeoutNanos = this.timeoutNanos;
    boolean hasDeadline = this.hasDeadline;
    // With neither a timeout nor a deadline there is nothing to watch, so the node is not queued.
    if (timeoutNanos == 0 && !hasDeadline) {
      return;
    }
    ReentrantLock reentrantLock = lock;
    reentrantLock.lock();
    try {
      if (this.inQueue) {
        throw new IllegalStateException("Unbalanced enter/exit");
      }
      this.inQueue = true;
      int timeoutSign = Long.compare(timeoutNanos, 0L);
      if (head == null) {
        head = new AsyncTimeout();
        WatchdogThread watchdogThread = new WatchdogThread("Okio Watchdog");
        watchdogThread.setDaemon(true);
        watchdogThread.start();
      }
      long now = System.nanoTime();
      // When both are set the earlier one wins: a 5 s timeout and a deadline 3 s away give
      // timeoutAt = now + 3 s.
      if (timeoutSign != 0 && hasDeadline) {
        this.timeoutAt = Math.min(timeoutNanos, deadlineNanoTime() - now) + now;
      } else if (timeoutSign != 0) {
        this.timeoutAt = timeoutNanos + now;
      } else {
        // A zero timeout can only reach here with a deadline, given the early return above.
        if (!hasDeadline) {
          throw new AssertionError();
        }
        this.timeoutAt = deadlineNanoTime();
      }
      long remaining = this.timeoutAt - now;
      AsyncTimeout node = head;
      // The queue stays sorted by remaining time; the watchdog is woken when this node becomes first.
      while (true) {
        AsyncTimeout following = node.next;
        // Strict less-than places the node after existing nodes with the same time left.
        if (following == null || remaining < following.timeoutAt - now) {
          break;
        } else {
          node = following;
        }
      }
      this.next = node.next;
      node.next = this;
      if (node == head) {
        idleCondition.signal();
      }
    } finally {
      reentrantLock.unlock();
    }
  }

  public final boolean cancelScheduled() {
    ReentrantLock reentrantLock = lock;
    reentrantLock.lock();
    try {
      // A node never scheduled, or already cancelled, reports false.
      if (!this.inQueue) {
        return false;
      }
      this.inQueue = false;
      AsyncTimeout asyncTimeout2;
      for (AsyncTimeout asyncTimeout = head; asyncTimeout != null; asyncTimeout = asyncTimeout2) {
        asyncTimeout2 = asyncTimeout.next;
        if (asyncTimeout2 == this) {
          asyncTimeout.next = this.next;
          this.next = null;
          return false;
        }
      }
      // Flagged as queued but not found in the list means it was unlinked elsewhere, which is
      // reported as true.
      return true;
    } finally {
      reentrantLock.unlock();
    }
  }

  public void timedOut() {
  }
}
