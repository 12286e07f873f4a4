/*
 * Drives one FrameReader for one Connection and, however reading ends, closes the connection with
 * a code pair and quietly closes the reader.
 */
package unnamed;

import java.io.IOException;

/** Reads the SETTINGS preface and then every following frame, closing the connection when reading stops. */
public final class Http2ReaderTask implements Task {
  public final Connection transport;
  public final FrameReader handler;

  public Http2ReaderTask(Connection transport, FrameReader reader) {
    this.transport = transport;
    this.handler = reader;
  }

  @Override
  public final Object call() {
    Connection connection = this.transport;
    FrameReader reader = this.handler;
    try {
      if (!reader.readFrame(true, this)) {
        throw new IOException("Required SETTINGS preface not received");
      }
      // readFrame does all the work; a false return ends reading normally and leads to the close
      // below.
      while (reader.readFrame(false, this)) {}
    }
    catch (IOException iOException) {
      // An I/O failure, including a missing preface, is passed to close and then swallowed, so the
      // task still returns normally.
      connection.close(2, 2, iOException);
      IoUtils.closeQuietly(reader);
      return UnitResult.INSTANCE;
    }
    catch (Throwable throwable) {
      connection.close(3, 3, null);
      IoUtils.closeQuietly(reader);
      throw throwable;
    }
    connection.close(1, 9, null);
    IoUtils.closeQuietly(reader);
    return UnitResult.INSTANCE;
  }
}
