/*
 * Contract for reading bytes, numbers and strings from a buffered source that also acts as a
 * ReadableByteChannel and can be exposed as an InputStream.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferSource extends Source, ReadableByteChannel {
    InputStream inputStream();

    int readInt();

    ByteString readByteString(long j);

    /**
     * Only this method and the two readUtf8 overloads declare EOFException.
     */
    long readDecimalLong() throws EOFException;

    String readString(Charset charset);

    String readUtf8() throws EOFException;

    String readUtf8(long j) throws EOFException;

    byte readByte();

    short readShort();

    long indexOfByteString(Buffer buffer);

    void require(long j);

    void skip(long j);

    int select(Options options);
}
