// Stand-in for the runnable play-services' NamedThreadFactory wraps each task in: it sets the
// thread's priority (here mode, in android.os.Process terms) and then runs the task.
package unnamed;

import android.os.Process;

public final class WrappedRunnable implements Runnable {
    public final Runnable runnable;
    public final int mode;

    public WrappedRunnable(Runnable runnable, int mode) {
        this.runnable = runnable;
        this.mode = mode;
    }

    @Override
    public void run() {
        Process.setThreadPriority(mode);
        runnable.run();
    }
}
