// Stand-in for okio Source: a supplier of bytes read into a Buffer.
package unnamed;

import java.io.Closeable;

public interface Source extends Closeable {
    /** Appends up to byteCount bytes to sink; returns the count read, or -1 at the end. */
    long read(Buffer sink, long byteCount);
}
