// Stand-in for OkHttpClient: the settings of calls made over java.net.HttpURLConnection, the
// request transformers run before each one is sent (the place for a session header), and the
// dispatcher that runs enqueued calls on background threads.
package unnamed;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpClient {
    public final Dispatcher dispatcher = new Dispatcher();
    /** Applied in order to every request at send time. */
    public final List<RequestTransformer> transformers = new CopyOnWriteArrayList<>();
    /**
     * okhttp defaults both connect and read timeouts to 10 seconds; these differ.
     */
    public int connectTimeoutMillis = 15_000;
    public int readTimeoutMillis = 30_000;
    /** Whole-call limit run by the call's AsyncTimeout; 0 means none. */
    public int callTimeoutMillis;

    public RealCall newCall(HttpRequest request) {
        return new RealCall(this, request);
    }

    /** okhttp Dispatcher: runs AsyncCalls on a shared pool of daemon threads. */
    public static final class Dispatcher {
        private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "OkHttp Dispatcher");
            thread.setDaemon(true);
            return thread;
        });
        public final Set<AsyncCall> running = ConcurrentHashMap.newKeySet();

        public void enqueue(AsyncCall call) {
            running.add(call);
            EXECUTOR.execute(call);
        }

        public void finished(AsyncCall call) {
            running.remove(call);
        }
    }
}
