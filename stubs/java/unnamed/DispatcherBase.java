package unnamed;

import java.util.concurrent.Executor;

// Stand-in for kotlinx.coroutines' CoroutineDispatcher: runs blocks on its executor.
public class DispatcherBase {
    public DispatcherBase(Executor executor) {
    }
}
