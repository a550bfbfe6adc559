/*
 * Frames bytes written to it in HTTP chunked transfer encoding on top of the connection's sink,
 * and shares that sink's timeout through a forwarding wrapper. Each write becomes one chunk. Close
 * ends the body with the zero-length chunk, detaches and clears the timeout, and sets the
 * connection's state to 3.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

public final class ChunkedSink implements Sink {
  public final HttpConnection connection;
  public final ForwardingTimeout timeoutSink;

  public boolean closed;

  public ChunkedSink(HttpConnection httpConnection) {
    connection = httpConnection;
    timeoutSink = new ForwardingTimeout(connection.sink.timeout());
  }

  @Override public Timeout timeout() {
    return timeoutSink;
  }

  @Override public void write(Buffer source, long byteCount) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    // A zero count is dropped, because an empty chunk would be read as the end of the body.
    if (byteCount == 0L) {
      return;
    }

    // Example: 26 bytes go out as "1a", CRLF, the 26 bytes, then CRLF.
    connection.sink.writeHexadecimalUnsignedLong(byteCount);
    connection.sink.writeUtf8("\r\n");
    connection.sink.write(source, byteCount);
    connection.sink.writeUtf8("\r\n");
  }

  @Override public synchronized void flush() throws IOException {
    if (closed) {
      return;
    }
    connection.sink.flush();
  }

  @Override public synchronized void close() throws IOException {
    if (closed) {
      return;
    }
    closed = true;
    connection.sink.writeUtf8("0\r\n\r\n");
    // Detach the wrapped timeout and clear it
    Timeout detached = timeoutSink.delegate();
    timeoutSink.setDelegate(Timeout.NONE);
    detached.clearDeadline();
    detached.clearTimeout();
    connection.state = 3;
  }
}
