// Stand-in for kotlinx.coroutines' Dispatchers.Default: blocks run on the shared worker pool.
package unnamed;

import java.util.concurrent.ForkJoinPool;

public final class DefaultHolder {
    public static final DispatcherBase defaultDispatcher = new DispatcherBase(ForkJoinPool.commonPool());
}
