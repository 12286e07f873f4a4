// Stand-in for a library's custom thread factory: named threads that set their priority and, when
// given, a StrictMode thread policy before running (DispatchRunnable case 4).
package unnamed;

import android.os.StrictMode;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadConfig implements ThreadFactory {
    public final String prefix;
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;
    private final AtomicInteger count = new AtomicInteger();

    public ThreadConfig(String prefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.prefix = prefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = Executors.defaultThreadFactory().newThread(new DispatchRunnable(this, runnable, 4));
        thread.setName(prefix + " Thread #" + count.getAndIncrement());
        return thread;
    }
}
