// Stand-in for a serial executor (androidx.work's SerialExecutor): tasks run one at a time, in
// order, on the given executor. Each task is wrapped in a DispatchRunnable (case 0) that calls
// release when it ends, which starts the next task.
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class ReleasableTask implements Executor {
    public final Executor executor;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private Runnable active;

    public ReleasableTask(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        queue.add(new DispatchRunnable(this, task, 0));
        if (active == null) release();
    }

    public synchronized void release() {
        active = queue.poll();
        if (active != null) executor.execute(active);
    }
}
