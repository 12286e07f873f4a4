// Stand-in for gms TaskExecutors: MAIN runs on the main thread.
package unnamed;

public final class ExecutorSource {
    public static final TaskExecutor MAIN = new TaskExecutor();
}
