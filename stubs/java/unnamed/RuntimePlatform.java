// Stand-in for retrofit Platform: the default call adapters and converters, and the executor
// callbacks are delivered on (Android: the main thread).
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Executor;

public abstract class RuntimePlatform {
    public RuntimePlatform(int kind) {
    }

    /** CallAdapterProviders, tried in order. */
    public abstract List createHandlers(Executor callbackExecutor);

    /** ConverterProviders, tried in order. */
    public abstract List createDefaultList();

    /** Posts to the main looper. */
    public Executor defaultCallbackExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
