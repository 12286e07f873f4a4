// Stand-in for okhttp RealCall: one request sent over HttpURLConnection. The reply body is read
// whole before the response is handed back, inside the call timeout.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RealCall {
    public final HttpClient client;
    public final HttpRequest originalRequest;
    /** Cancels the call when the client's call timeout passes. */
    public final AsyncTimeout timeout;
    private final AtomicBoolean executed = new AtomicBoolean();
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    public RealCall(HttpClient client, HttpRequest originalRequest) {
        this.client = client;
        this.originalRequest = originalRequest;
        this.timeout = new AsyncTimeout() {
            @Override
            public void timedOut() {
                cancel();
            }
        };
        timeout.timeout(client.callTimeoutMillis, TimeUnit.MILLISECONDS);
    }

    public HttpResponse execute() throws IOException {
        if (!executed.compareAndSet(false, true)) throw new IllegalStateException("Already Executed");
        timeout.schedule();
        return fetchResponse();
    }

    /** Runs the call on the dispatcher; the result goes to callback's handleTaskResult or reportFailure. */
    public void enqueue(TaskDispatcher callback) {
        if (!executed.compareAndSet(false, true)) throw new IllegalStateException("Already Executed");
        client.dispatcher.enqueue(new AsyncCall(this, callback));
    }

    /** Stops the call; a connection in use is closed, so a blocked read fails at once. */
    public void cancel() {
        canceled = true;
        HttpURLConnection open = connection;
        if (open != null) open.disconnect();
    }

    public boolean isCanceled() {
        return canceled;
    }

    public static String toLoggableString(RealCall call) {
        return (call.canceled ? "canceled " : "") + "call to " + call.originalRequest.url.redacted();
    }

    /** Sends the request and reads the reply; the call timeout ends here. */
    public HttpResponse fetchResponse() throws IOException {
        try {
            return send();
        } catch (IOException | UncheckedIOException e) {
            IOException cause = e instanceof UncheckedIOException ? ((UncheckedIOException) e).getCause() : (IOException) e;
            if (timeout.cancelScheduled()) {
                InterruptedIOException timedOut = new InterruptedIOException("timeout");
                timedOut.initCause(cause);
                throw timedOut;
            }
            if (canceled) throw new IOException("Canceled", cause);
            throw cause;
        } finally {
            timeout.cancelScheduled();
            connection = null;
        }
    }

    private HttpResponse send() throws IOException {
        HttpRequest request = originalRequest;
        for (RequestTransformer transformer : client.transformers) request = transformer.transform(request);
        if (canceled) throw new IOException("Canceled");
        // Redirects are left to HttpURLConnection, which does not follow a redirect between http
        // and https, whereas okhttp follows those by default.
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url.toString()).openConnection();
        connection = conn;
        if (canceled) conn.disconnect();
        conn.setConnectTimeout(client.connectTimeoutMillis);
        conn.setReadTimeout(client.readTimeoutMillis);
        conn.setUseCaches(false);
        conn.setRequestMethod(request.method);
        for (int i = 0; i < request.headers.size(); i++) {
            conn.addRequestProperty(request.headers.name(i), request.headers.value(i));
        }
        if (request.body != null) {
            MediaType type = request.body.contentType();
            if (type != null && request.headers.get("Content-Type") == null) conn.setRequestProperty("Content-Type", type.toString());
            long length = request.body.contentLength();
            // With an unknown length (-1) no streaming mode is set, so HttpURLConnection buffers
            // the whole body before sending, where okhttp would send it chunked.
            if (length >= 0) conn.setFixedLengthStreamingMode(length);
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                RequestBody.writeTo(request.body, out);
            }
        }
        int code = conn.getResponseCode();
        HeadersBuilder headers = new HeadersBuilder();
        for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
            if (field.getKey() == null) continue;
            for (String value : field.getValue()) headers.add(field.getKey(), value);
        }
        byte[] bytes;
        try (InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream()) {
            bytes = in != null ? in.readAllBytes() : new byte[0];
        }
        MediaType type = null;
        String contentType = conn.getContentType();
        if (contentType != null) {
            try {
                type = MediaTypeParser.parse(contentType);
            } catch (IllegalArgumentException e) {
                // an unparseable content type is left out, as okhttp does
            }
        }
        String message = conn.getResponseMessage();
        return new HttpResponse(request, code, message != null ? message : "", headers.build(), new HttpResponseBody(type, bytes));
    }
}
