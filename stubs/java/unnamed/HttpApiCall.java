// Stand-in for retrofit OkHttpCall: builds the HttpRequest from an endpoint and its arguments,
// runs it as a RealCall and converts the reply body.
package unnamed;

import java.io.IOException;

public final class HttpApiCall<T> implements PendingRequest<T> {
    /** TaskDispatcher's type for the okhttp callback (handleTaskResult / reportFailure). */
    public static final int CALLBACK_TYPE = 3;

    public final EndpointSpec spec;
    public final Object[] args;
    public final HttpClient client;
    public final ResponseConverter converter;
    private RealCall rawCall;
    private boolean executed;
    private volatile boolean canceled;

    public HttpApiCall(EndpointSpec spec, Object[] args, HttpClient client, ResponseConverter converter) {
        this.spec = spec;
        this.args = args != null ? args : new Object[0];
        this.client = client;
        this.converter = converter;
    }

    /**
     * A build failure is not stored, so the next call builds again; retrofit keeps and rethrows
     * the first failure.
     */
    private synchronized RealCall rawCall() {
        if (rawCall == null) {
            String method = spec.httpMethod;
            RequestBuilder builder = new RequestBuilder(method, spec.baseUrl, spec.relativeUrl, spec.headers, spec.contentType,
                    spec.hasBody, spec.isFormEncoded, spec.isMultipart);
            ParameterHandler[] handlers = spec.parameters;
            // There is no argument-count check as in retrofit; fewer args than handlers gives
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < handlers.length; i++) handlers[i].apply(builder, args[i]);
            rawCall = client.newCall(builder.build());
        }
        return rawCall;
    }

    @Override
    public HttpRequest request() {
        return rawCall().originalRequest;
    }

    @Override
    public void enqueue(Callback<T> callback) {
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;
        }
        RealCall call;
        try {
            call = rawCall();
        } catch (RuntimeException e) {
            // A request that cannot be built (bad URL, missing path value) is a failure.
            callback.onFailure(this, e);
            return;
        }
        if (canceled) call.cancel();
        call.enqueue(new TaskDispatcher(callback, this, CALLBACK_TYPE));
    }

    /** A success body goes through the converter (none for 204/205); any other keeps its error body. */
    public Response<T> parseResponse(HttpResponse raw) throws IOException {
        if (!raw.isSuccessful()) return new Response<>(raw, null, raw.body);
        if (raw.code == 204 || raw.code == 205) return new Response<>(raw, null, null);
        @SuppressWarnings("unchecked")
        T body = (T) converter.convert(raw.body);
        return new Response<>(raw, body, null);
    }

    @Override
    public void cancel() {
        canceled = true;
        RealCall call;
        synchronized (this) {
            call = rawCall;
        }
        if (call != null) call.cancel();
    }

    @Override
    public boolean isCanceled() {
        if (canceled) return true;
        synchronized (this) {
            return rawCall != null && rawCall.isCanceled();
        }
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public HttpApiCall<T> clone() {
        return new HttpApiCall<>(spec, args, client, converter);
    }
}
