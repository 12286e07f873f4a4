// Stand-in for okhttp MultipartBody.Part: the part's own headers and its body.
package unnamed;

public final class MultipartPart {
    public final Headers headers;
    public final RequestBody body;

    public MultipartPart(Headers headers, RequestBody body) {
        this.headers = headers;
        this.body = body;
    }

    /** A form-data part named name (MultipartBody.Part.createFormData). */
    public static MultipartPart formData(String name, RequestBody body) {
        String disposition = "form-data; name=\"" + name.replace("\"", "%22") + "\"";
        return new MultipartPart(new HeadersBuilder().add("Content-Disposition", disposition).build(), body);
    }
}
