// Stand-in for okhttp ResponseBody: a reply body, read whole into memory by RealCall.
package unnamed;

import java.io.Closeable;
import java.nio.charset.Charset;

public final class HttpResponseBody implements Closeable {
    public final MediaType contentType;
    private final byte[] bytes;

    public HttpResponseBody(MediaType contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** The body as text, in the content type's charset or UTF-8. */
    public String string() {
        Charset charset = contentType != null ? contentType.charset(DefaultCharsets.UTF_8) : DefaultCharsets.UTF_8;
        return new String(bytes, charset);
    }

    /** A fresh Buffer holding the body. */
    public Buffer source() {
        return new Buffer().write(bytes, 0, bytes.length);
    }

    @Override
    public void close() {
    }
}
