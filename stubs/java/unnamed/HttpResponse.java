// Stand-in for okhttp Response: status line, headers and the body of one reply.
package unnamed;

import java.io.Closeable;

/**
 * Keeps no headers, because the constructor drops its headers argument, whereas okhttp's Response
 * stores them.
 */
public final class HttpResponse implements Closeable {
    public final HttpRequest request;
    public final int code;
    public final String message;
    public final HttpResponseBody body;

    public HttpResponse(HttpRequest request, int code, String message, Headers headers, HttpResponseBody body) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    @Override
    public void close() {
        if (body != null) body.close();
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message=" + message + ", url=" + request.url + '}';
    }
}
