// Stand-in for okhttp RequestBody. Its members (contentType, contentLength, writeTo and the
// createFromString factory) are in StringRequestBody, which this extends.
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public abstract class RequestBody extends StringRequestBody {

    /** Writes body to out through an okio RealBufferedSink. */
    public static void writeTo(StringRequestBody body, OutputStream out) throws IOException {
        RealBufferedSink sink = new RealBufferedSink(new Sink() {
            @Override
            public void writeFrom(Buffer source, long byteCount) {
                try {
                    out.write(source.readByteArray(byteCount));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }

            @Override
            public void flush() {
                try {
                    out.flush();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override
            public void close() {
            }
        });
        try {
            body.writeTo(sink);
            sink.flush();
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }
}
