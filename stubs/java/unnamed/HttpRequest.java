// Stand-in for okhttp Request: URL, method, headers and an optional body.
package unnamed;

public final class HttpRequest {
    public final RequestUrl url;
    public final String method;
    public final Headers headers;
    public final RequestBody body;

    public HttpRequest(RequestUrl url, String method, Headers headers, RequestBody body) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    /** A builder holding this request's values, for a changed copy. */
    public RequestBuilder newBuilder() {
        RequestBuilder builder = new RequestBuilder();
        builder.url = url;
        builder.method(method, body);
        for (int i = 0; i < headers.size(); i++) builder.headersBuilder.add(headers.name(i), headers.value(i));
        return builder;
    }

    @Override
    public String toString() {
        return "Request{method=" + method + ", url=" + url + '}';
    }
}
