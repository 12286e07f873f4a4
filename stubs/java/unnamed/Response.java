// Stand-in for retrofit Response: the raw reply with the converted body (2xx) or the error body.
package unnamed;

public final class Response<T> {
    public final HttpResponse raw;
    /** Null unless the reply was a success. */
    public final T body;
    /** Set only for a reply that is not a success. */
    public final HttpResponseBody errorBody;

    public Response(HttpResponse raw, T body, HttpResponseBody errorBody) {
        this.raw = raw;
        this.body = body;
        this.errorBody = errorBody;
    }

    public boolean isSuccessful() {
        return raw.isSuccessful();
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
