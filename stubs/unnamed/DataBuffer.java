// Stand-in for okio's Buffer, the data ChunkedSink passes through.
package unnamed;

public class DataBuffer {
}
