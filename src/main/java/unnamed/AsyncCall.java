/*
 * Runs one queued HTTP call on a worker thread and delivers either the response or the failure to
 * a TaskDispatcher. For the length of the call, the thread is renamed after the redacted request
 * URL, and the old name is restored afterwards. The call's timeout is scheduled before the
 * response is fetched.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncCall implements Runnable {
    public final RealCall call;
    public final TaskDispatcher callback;
    /**
     * Starts at zero. The field is volatile, so a replaced counter is visible across threads.
     */
    public volatile AtomicInteger callsPerHost;

    public AsyncCall(RealCall call, TaskDispatcher callback) {
        this.call = call;
        this.callback = callback;
        this.callsPerHost = new AtomicInteger(0);
    }

    public final void run() {
        String str = "OkHttp " + this.call.originalRequest.url.redacted();
        RealCall c = this.call;
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        currentThread.setName(str);
        try {
            c.timeout.schedule();
            boolean signalledCallback = false;
            try {
                HttpResponse response = c.fetchResponse();
                signalledCallback = true;
                this.callback.handleTaskResult(response);
            } catch (IOException e) {
                // This is true only when handleTaskResult itself threw, so the failure is logged
                // rather than reported to the callback a second time.
                if (signalledCallback) {
                    LogPlatform.log("Callback failure for " + RealCall.toLoggableString(c), 4, e);
                } else {
                    this.callback.reportFailure(e);
                }
            } catch (Throwable th) {
                // Any non-IO error cancels the call. Unless the callback has already run, the
                // error is reported as an IOException with the original attached as suppressed,
                // and then it is rethrown.
                c.cancel();
                if (!signalledCallback) {
                    IOException iOException = new IOException("canceled due to " + th);
                    MediaTypes.addSuppressed(iOException, th);
                    this.callback.reportFailure(iOException);
                }
                throw th;
            } finally {
                // the dispatcher is told in every outcome
                c.client.dispatcher.finished(this);
            }
        } finally {
            currentThread.setName(name);
        }
    }
}
