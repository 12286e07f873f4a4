/*
 * Thread factory that builds threads through the platform default factory, wraps each task in
 * WrappedRunnable mode 2 and gives every thread the same fixed name.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final ThreadFactory delegate = Executors.defaultThreadFactory();

    public NamedThreadFactory(String str) {
        this.name = str;
    }

    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.delegate.newThread(new WrappedRunnable(runnable, 2));
        // No counter is added to the name, so threads from one factory cannot be told apart by
        // name.
        newThread.setName(this.name);
        return newThread;
    }
}
