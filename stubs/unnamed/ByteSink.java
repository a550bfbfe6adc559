// Stand-in for okio's Sink, which ChunkedSink implements.
package unnamed;

public interface ByteSink {
    IoTimeout timeout();

    void write(DataBuffer source, long byteCount);

    void flush();

    void close();
}
