// Stand-in for okhttp Request.Builder merged with retrofit's RequestBuilder: collects the URL,
// method, headers and body (or a service method's path, query, form and part values) and builds
// an HttpRequest. items, preferences, key and separator are the merged preference-queue form that
// TaskRunnable case 26 writes back to SharedPreferences.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

public final class RequestBuilder {
    public final HeadersBuilder headersBuilder = new HeadersBuilder();
    /** Set by url(); otherwise baseUrl and relativeUrl give the URL. */
    public RequestUrl url;
    public RequestUrl baseUrl;
    public String relativeUrl;
    public String method = "GET";
    public RequestBody body;
    private boolean hasBody;
    private MediaType contentType;
    private StringBuilder query;
    private StringBuilder formFields;
    private ArrayList<MultipartPart> parts;

    public Object items;
    public Object preferences;
    public Object key;
    public Object separator;

    public RequestBuilder() {
    }

    /** retrofit's form: the fixed parts of one endpoint, before its arguments are applied. */
    public RequestBuilder(String method, RequestUrl baseUrl, String relativeUrl, Headers headers, MediaType contentType,
            boolean hasBody, boolean isFormEncoded, boolean isMultipart) {
        this.method = method;
        this.baseUrl = baseUrl;
        this.relativeUrl = relativeUrl;
        this.contentType = contentType;
        this.hasBody = hasBody;
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) headersBuilder.add(headers.name(i), headers.value(i));
        }
        if (isFormEncoded) formFields = new StringBuilder();
        if (isMultipart) parts = new ArrayList<>();
    }

    public RequestBuilder url(String url) {
        this.url = RequestUrl.get(url);
        return this;
    }

    public RequestBuilder header(String name, String value) {
        headersBuilder.set(name, value);
        return this;
    }

    /**
     * No check ties body to method here; okhttp's Request.Builder.method throws for a body on GET
     * or HEAD and for a missing body on POST or PUT.
     */
    public RequestBuilder method(String method, RequestBody body) {
        this.method = method;
        this.body = body;
        return this;
    }

    public void addPathParam(String name, String value) {
        // URLEncoder percent-encodes characters such as ',', ':' and '~' that retrofit leaves as
        // they are in a path segment, and no check rejects '.' or '..' as retrofit does.
        relativeUrl = relativeUrl.replace("{" + name + "}", encode(value));
    }

    public void addQueryParam(String name, String value) {
        if (query == null) query = new StringBuilder();
        query.append(query.length() == 0 ? "" : "&").append(encode(name)).append('=').append(encode(value));
    }

    public void addFormField(String name, String value) {
        formFields.append(formFields.length() == 0 ? "" : "&").append(encode(name)).append('=').append(encode(value));
    }

    public void addPart(MultipartPart part) {
        parts.add(part);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }

    public HttpRequest build() {
        RequestUrl target = url;
        if (target == null) {
            if (baseUrl == null) throw new IllegalStateException("url == null");
            target = baseUrl.resolve(relativeUrl);
            if (target == null) throw new IllegalArgumentException("Malformed URL. Base: " + baseUrl + ", Relative: " + relativeUrl);
        }
        if (query != null) {
            target = RequestUrl.get(target + (target.uri.getRawQuery() == null ? "?" : "&") + query);
        }
        RequestBody requestBody = body;
        if (requestBody == null) {
            if (formFields != null) {
                requestBody = StringRequestBody.createFromString(formFields.toString(),
                        MediaTypeParser.parse("application/x-www-form-urlencoded"));
            } else if (parts != null) {
                requestBody = multipartBody();
            } else if (hasBody) {
                requestBody = StringRequestBody.createFromString("", null);
            }
        }
        if (contentType != null) headersBuilder.set("Content-Type", contentType.toString());
        return new HttpRequest(target, method, headersBuilder.build(), requestBody);
    }

    /** multipart/form-data: each part's headers, its Content-Type and Content-Length, then its bytes. */
    private RequestBody multipartBody() {
        String boundary = UUID.randomUUID().toString();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (MultipartPart part : parts) {
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
                for (int i = 0; i < part.headers.size(); i++) {
                    head.append(part.headers.name(i)).append(": ").append(part.headers.value(i)).append("\r\n");
                }
                if (part.body.contentType() != null) head.append("Content-Type: ").append(part.body.contentType()).append("\r\n");
                head.append("Content-Length: ").append(part.body.contentLength()).append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                RequestBody.writeTo(part.body, out);
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] bytes = out.toByteArray();
        MediaType type = MediaTypeParser.parse(MultipartMediaTypes.FORM + "; boundary=" + boundary);
        return new ByteArrayRequestBody(type, bytes.length, bytes);
    }
}
