// Stand-in for okio's BufferedSink: the connection's sink that ChunkedSink writes chunks to.
package unnamed;

public interface ConnectionSink {
    IoTimeout timeout();

    void writeHexadecimalUnsignedLong(long value);

    void writeUtf8(String text);

    void write(DataBuffer source, long byteCount);

    void flush();
}
