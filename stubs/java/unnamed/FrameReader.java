// Stand-in for okhttp Http2Reader: reads HTTP/2 frames (a 9-byte header, then the payload).
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class FrameReader implements Closeable {
    public static final int TYPE_SETTINGS = 4;
    public final InputStream source;

    public FrameReader(InputStream source) {
        this.source = source;
    }

    /**
     * Reads one frame and passes over its payload; false at the end of the stream. With
     * requireSettings the frame must be the SETTINGS preface.
     */
    public boolean readFrame(boolean requireSettings, Http2ReaderTask handler) throws IOException {
        byte[] header = source.readNBytes(9);
        if (header.length == 0) return false;
        if (header.length < 9) throw new EOFException("truncated frame header");
        int length = (header[0] & 0xff) << 16 | (header[1] & 0xff) << 8 | (header[2] & 0xff);
        int type = header[3] & 0xff;
        if (requireSettings && type != TYPE_SETTINGS) throw new IOException("Expected a SETTINGS frame but was " + type);
        // The handler is never called; okhttp dispatches each frame to it.
        source.skipNBytes(length);
        return true;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
