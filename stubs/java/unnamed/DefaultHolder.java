package unnamed;

import java.util.concurrent.ForkJoinPool;

// Stand-in for kotlinx.coroutines' Dispatchers.Default: blocks run on the shared worker pool.
public final class DefaultHolder {
    public static final DispatcherBase defaultDispatcher = new DispatcherBase(ForkJoinPool.commonPool());
}
