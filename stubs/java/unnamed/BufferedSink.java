// Stand-in for okio BufferedSink: a Sink with its own Buffer and typed writes.
package unnamed;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer2();

    BufferedSink write(byte[] source);

    /** Writes the first byteCount bytes of source. */
    BufferedSink writeBytes(byte[] source, int byteCount);

    BufferedSink writeByte(int b);

    BufferedSink writeShort(int s);

    BufferedSink writeInt(int i);

    BufferedSink writeLong(long v);

    BufferedSink writeDecimalLong(long v);

    BufferedSink writeUtf8(String string);

    BufferedSink writeByteString(ByteString byteString);

    /** Reads source to its end into this sink; returns the number of bytes moved. */
    long writeAllFrom(Source source);

    @Override
    void close();
}
