package unnamed;

import java.nio.ByteBuffer;

// ---------------------------------------------------------------------------
// RealBufferedSink
// ---------------------------------------------------------------------------

/**
 * Real implementation of {@link BufferedSink}.
 * Wraps a {@link Sink} and an internal {@link Buffer};
 * all writes go to the buffer first and are passed on to the sink
 * via {@link #emitCompleteSegments()}.
 */
public final class RealBufferedSink implements BufferedSink {

	/** The wrapped sink. */
	public final Sink sink;

	/** The internal buffer; also exposed via {@link #buffer2()}. */
	public final Buffer buffer;

	/** True once {@link #close()} has been called. */
	public boolean closed;

	// -----------------------------------------------------------------------

	public RealBufferedSink(final Sink sink) {
		// Fails fast with a NullPointerException on a null sink, before any field is assigned.
		sink.getClass();
		this.sink = sink;
		buffer    = new Buffer();
	}

	// -----------------------------------------------------------------------
	// Sink interface
	// -----------------------------------------------------------------------

	@Override
	public final Timeout timeout() {
		return sink.timeout();
	}

	@Override
	public final void writeFrom(final Buffer buffer, final long byteCount) {
		// Rejects a null source buffer before the closed check, so null fails even on a closed
		// sink.
		buffer.getClass();
		if (!closed) {
			this.buffer.writeFrom(buffer, byteCount);
			emitCompleteSegments();
		} else {
			Util.throwIllegalState("closed");
		}
	}

	@Override
	public final BufferedSink writeLong(final long value) {
		if (!closed) {
			buffer.writeLong(value);
			emitCompleteSegments();
			return this;
		}
		Util.throwIllegalState("closed");
		return null;
	}

	/**
	 * Writes the bytes counted by the buffer's complete-segment count to the sink;
	 * the rest stays buffered until the next write or flush.
	 */
	public final BufferedSink emitCompleteSegments() {
		if (!closed) {
			final Buffer buffer = this.buffer;
			// Only complete segments go out, so small writes pile up in the buffer instead of each
			// reaching the sink; the partial tail waits for a later write, flush or close.
			final long byteCount = buffer.completeSegmentByteCount();
			if (byteCount > 0L) {
				sink.writeFrom(buffer, byteCount);
			}
			return this;
		}
		Util.throwIllegalState("closed");
		return null;
	}

	/**
	 * Returns this sink's own buffer.
	 * Writes to the returned {@link Buffer} are picked up by
	 * subsequent {@link #emitCompleteSegments()} calls.
	 */
	@Override
	public final Buffer buffer2() {
		return buffer;
	}

	/** Returns {@code true} if this sink has not been closed. */
	@Override
	public final boolean isOpen() {
		return !closed;
	}

	/**
	 * Reads all remaining bytes from {@code source} into this sink,
	 * in 8 KiB chunks; returns the total number of bytes transferred.
	 */
	@Override
	public final long writeAllFrom(final Source source) {
		long totalBytesRead = 0;
		// Reads up to 8192 bytes per pass until the source reports -1, emitting after each pass so
		// the buffer never holds more than one read plus a partial segment. A source already at
		// its end gives 0.
		for (long bytesRead; (bytesRead = source.read(buffer, 8192L)) != -1L; ) {
			totalBytesRead += bytesRead;
			emitCompleteSegments();
		}
		return totalBytesRead;
	}

	/** Writes the first {@code byteCount} bytes from {@code byteArray} into the buffer. */
	@Override
	public final BufferedSink writeBytes(final byte[] byteArray, final int byteCount) {
		if (!closed) {
			buffer.write(byteArray, 0, byteCount);
			emitCompleteSegments();
			return this;
		}
		Util.throwIllegalState("closed");
		return null;
	}

	// -----------------------------------------------------------------------
	// BufferedSink interface
	// -----------------------------------------------------------------------

	@Override
	public final BufferedSink writeUtf8(final String string) {
		string.getClass();
		if (!closed) {
			buffer.writeUtf8(string);
			emitCompleteSegments();
			return this;
		}
		Util.throwIllegalState("closed");
		return null;
	}

	@Override
	public final BufferedSink writeDecimalLong(final long value) {
		if (!closed) {
			buffer.writeDecimalLong(value);
			emitCompleteSegments();
			return this;
		}
		Util.throwIllegalState("closed");
		return null;
	}

	@Override
	public final BufferedSink writeByteString(final ByteString string) {
		string.getClass();
		if (!closed) {
			buffer.writeByteString(string);
			emitCompleteSegments();
			return this;
		}
		Util.throwIllegalState("closed");
		return null;
	}

	@Override
	public final String toString() {
		return "buffer(" + sink + ")";
	}

	/** Writes all bytes of {@code byteArray} into the buffer. */
	@Override
	public final BufferedSink write(final byte[] byteArray) {
		byteArray.getClass();
		if (!closed) {
			buffer.write(byteArray, 0, byteArray.length);
			emitCompleteSegments();
			return this;
		}
		Util.throwIllegalState("closed");
		return null;
	}

	@Override
	public final BufferedSink writeByte(final int value) {
		if (!closed) {
			buffer.writeByte(value);
			emitCompleteSegments();
			return this;
		}
		Util.throwIllegalState("closed");
		return null;
	}

	@Override
	public final BufferedSink writeInt(final int value) {
		if (!closed) {
			buffer.writeInt(value);
			emitCompleteSegments();
			return this;
		}
		Util.throwIllegalState("closed");
		return null;
	}

	@Override
	public final BufferedSink writeShort(final int value) {
		if (!closed) {
			buffer.writeShort(value);
			emitCompleteSegments();
			return this;
		}
		Util.throwIllegalState("closed");
		return null;
	}

	@Override
	public final int write(final ByteBuffer byteBuffer) {
		byteBuffer.getClass();
		if (!closed) {
			final int byteCount = buffer.write(byteBuffer);
			emitCompleteSegments();
			return byteCount;
		}
		Util.throwIllegalState("closed");
		return 0;
	}

	@Override
	public final void flush() {
		if (!closed) {
			final Buffer buffer = this.buffer;
			// Unlike emitCompleteSegments, this sends every buffered byte, including a partial
			// segment, and then flushes the sink even when nothing was buffered.
			final long byteCount = buffer.size;
			final Sink   sink   = this.sink;
			if (byteCount > 0L) {
				sink.writeFrom(buffer, byteCount);
			}
			sink.flush();
			return;
		}
		Util.throwIllegalState("closed");
	}

	/**
	 * Flushes any remaining bytes to the sink and then closes it.
	 * The sink is always closed even if the flush throws.
	 */
	@Override
	public final void close() {
		// A second close does nothing. Remaining bytes are written and the sink is closed even if
		// that write throws.
		final Sink sink = this.sink;
		if (!closed) {
			Throwable closeThrowable;
			try {
				final Buffer buffer = this.buffer;
				final long byteCount = buffer.size;
				if (byteCount > 0L) {
					sink.writeFrom(buffer, byteCount);
				}
				closeThrowable = null;
			} catch (Throwable t) {
				closeThrowable = t;
			}
			try {
				sink.close();
			} catch (Throwable t) {
				// The first failure wins; a close failure after a failed write is dropped.
				if (closeThrowable == null) {
					closeThrowable = t;
				}
			}
			// Set before rethrowing, so a retried close never touches the sink again.
			closed = true;
			if (closeThrowable != null) {
				throw sneakyThrow(closeThrowable);
			}
		}
	}

	// -----------------------------------------------------------------------

	/** Rethrows {@code thrown} unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		// T is inferred as an unchecked type at the call site, so checked exceptions pass through
		// undeclared; the return type lets callers write "throw".
		throw (T) thrown;
	}
}
