/*
 * Sink that discards data: writeFrom skips byteCount bytes of the source buffer, the timeout is
 * Timeout.NONE, and close and flush do nothing.
 */
package unnamed;

public final class NullSink implements Sink {

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public final void writeFrom(Buffer source, long byteCount) {
        source.skip(byteCount);
    }

    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }
}
