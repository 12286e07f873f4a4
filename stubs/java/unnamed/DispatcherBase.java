// Stand-in for kotlinx.coroutines' CoroutineDispatcher: runs blocks on its executor.
package unnamed;

import java.util.concurrent.Executor;

public class DispatcherBase {
    public DispatcherBase(Executor executor) {
    }
}
