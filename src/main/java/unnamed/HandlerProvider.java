/*
 * Supplies platform defaults: a two-adapter list, a future adapter then an executor-backed one,
 * and a one-element default list holding ConverterProvider(1).
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class HandlerProvider extends RuntimePlatform {
    @Override
    public final List createHandlers(Executor executor) {
        return Arrays.asList(new CallAdapterProvider[]{new FutureCallAdapter(), new ExecutorCallAdapter(executor)});
    }

    @Override
    public final List createDefaultList() {
        return Collections.singletonList(new ConverterProvider(1));
    }

    public HandlerProvider(int i) {
        super(i);
    }
}
