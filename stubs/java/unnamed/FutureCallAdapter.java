// Stand-in for retrofit CompletableFutureCallAdapterFactory. No service method returns a
// CompletableFuture, so it adapts none.
package unnamed;

import java.lang.reflect.Type;

public final class FutureCallAdapter extends CallAdapterProvider {

    @Override
    public CallAdapter get(Type returnType) {
        return null;
    }
}
