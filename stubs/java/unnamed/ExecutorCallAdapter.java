// Stand-in for retrofit DefaultCallAdapterFactory: a PendingRequest return value is the call
// wrapped in an ExecutorCall, so its callbacks run on the executor.
package unnamed;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public final class ExecutorCallAdapter extends CallAdapterProvider {
    public final Executor executor;

    public ExecutorCallAdapter(Executor executor) {
        this.executor = executor;
    }

    @Override
    public CallAdapter get(Type returnType) {
        if (TypeToken.rawType(returnType) != PendingRequest.class) return null;
        Type responseType = responseType(returnType);
        return new CallAdapter() {
            @Override
            public Type getResponseType() {
                return responseType;
            }

            @Override
            public Object convert(PendingRequest call) {
                // Always wraps; retrofit leaves @SkipCallbackExecutor methods unwrapped.
                return new ExecutorCall(executor, call);
            }
        };
    }
}
