// Stand-in for okio Buffer: a growable byte array, written at the end and read from the front.
package unnamed;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Buffer {
    /** okio's segment size; completeSegmentByteCount counts whole segments of it. */
    public static final int SEGMENT_SIZE = 8192;

    private byte[] data = new byte[256];
    private int pos;
    /** Bytes readable from the front. */
    public long size;

    /** Makes room for byteCount more bytes after the readable ones; returns where they go. Call it before reading data. */
    private int reserve(int byteCount) {
        int end = pos + (int) size;
        if (end + byteCount > data.length) {
            byte[] grown = new byte[Math.max(data.length * 2, (int) size + byteCount)];
            System.arraycopy(data, pos, grown, 0, (int) size);
            data = grown;
            pos = 0;
            end = (int) size;
        }
        size += byteCount;
        return end;
    }

    public Buffer write(byte[] source, int offset, int byteCount) {
        RangeChecks.checkOffsetAndCount(source.length, offset, byteCount);
        int at = reserve(byteCount);
        System.arraycopy(source, offset, data, at, byteCount);
        return this;
    }

    public int write(ByteBuffer source) {
        int byteCount = source.remaining();
        int at = reserve(byteCount);
        source.get(data, at, byteCount);
        return byteCount;
    }

    public Buffer writeByte(int b) {
        int at = reserve(1);
        data[at] = (byte) b;
        return this;
    }

    public Buffer writeShort(int s) {
        int at = reserve(2);
        data[at] = (byte) (s >>> 8);
        data[at + 1] = (byte) s;
        return this;
    }

    public Buffer writeInt(int i) {
        return writeShort(i >>> 16).writeShort(i);
    }

    public Buffer writeLong(long v) {
        return writeInt((int) (v >>> 32)).writeInt((int) v);
    }

    public Buffer writeDecimalLong(long v) {
        return writeUtf8(Long.toString(v));
    }

    public Buffer writeUtf8(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        return write(bytes, 0, bytes.length);
    }

    public Buffer writeByteString(ByteString byteString) {
        return write(byteString.data, 0, byteString.data.length);
    }

    /** Moves byteCount bytes from the front of source to the end of this buffer. */
    public void writeFrom(Buffer source, long byteCount) {
        RangeChecks.checkOffsetAndCount(source.size, 0, byteCount);
        int at = reserve((int) byteCount);
        System.arraycopy(source.data, source.pos, data, at, (int) byteCount);
        source.skip(byteCount);
    }

    /** Bytes in full segments; the partly filled last segment is left out. */
    public long completeSegmentByteCount() {
        // This takes size modulo 8192, unlike okio, which subtracts only its partly filled tail
        // segment; after 100 of 8192 bytes are read, okio gives 8092 and this gives 0.
        return size - size % SEGMENT_SIZE;
    }

    public void skip(long byteCount) {
        RangeChecks.checkOffsetAndCount(size, 0, byteCount);
        pos += (int) byteCount;
        size -= byteCount;
        if (size == 0) pos = 0;
    }

    public byte[] readByteArray(long byteCount) {
        RangeChecks.checkOffsetAndCount(size, 0, byteCount);
        byte[] result = Arrays.copyOfRange(data, pos, pos + (int) byteCount);
        skip(byteCount);
        return result;
    }

    /** Reads this buffer's bytes, consuming them. */
    public InputStream inputStream() {
        return new InputStream() {
            @Override
            public int read() {
                if (size == 0) return -1;
                int b = data[pos] & 0xff;
                Buffer.this.skip(1);
                return b;
            }

            @Override
            public int read(byte[] sink, int offset, int byteCount) {
                // An empty buffer gives 0 here for a zero byteCount, unlike okio, which gives -1.
                if (size == 0) return byteCount == 0 ? 0 : -1;
                int count = (int) Math.min(byteCount, size);
                System.arraycopy(data, pos, sink, offset, count);
                Buffer.this.skip(count);
                return count;
            }

            @Override
            public int available() {
                return (int) Math.min(size, Integer.MAX_VALUE);
            }
        };
    }
}
