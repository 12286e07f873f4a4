// Stand-in for okio Sink: a destination of bytes taken from a Buffer.
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    /** Removes byteCount bytes from the front of source and writes them. */
    void writeFrom(Buffer source, long byteCount);

    @Override
    void flush();

    Timeout timeout();

    @Override
    void close();
}
