// Stand-in for okhttp Http2Connection: a connection over a socket, closed with HTTP/2 error codes
// when its reader stops (1 NO_ERROR, 2 PROTOCOL_ERROR, 3 INTERNAL_ERROR, 9 CANCEL).
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class Connection {
    public final Closeable socket;
    public boolean closed;

    public Connection(Closeable socket) {
        this.socket = socket;
    }

    /** Closes once; later calls do nothing. */
    public synchronized void close(int connectionCode, int streamCode, IOException cause) {
        if (closed) return;
        closed = true;
        // Only the socket is closed; okhttp also sends GOAWAY and fails open streams.
        IoUtils.closeQuietly(socket);
    }
}
