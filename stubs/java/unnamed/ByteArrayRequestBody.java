// Stand-in for okhttp's RequestBody made from a byte array.
package unnamed;

public final class ByteArrayRequestBody extends RequestBody {
    public final MediaType contentType;
    public final int byteCount;
    public final byte[] content;

    public ByteArrayRequestBody(MediaType contentType, int byteCount, byte[] content) {
        this.contentType = contentType;
        this.byteCount = byteCount;
        this.content = content;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return byteCount;
    }

    @Override
    public void writeTo(BufferedSink sink) {
        // Always writes from index 0 of content, unlike okhttp's byte-array body, which starts at
        // its given offset.
        sink.writeBytes(content, byteCount);
    }
}
