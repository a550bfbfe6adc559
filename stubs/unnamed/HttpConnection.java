// Stand-in for OkHttp's Http1Codec: its sink and its state (3 once a body is written).
package unnamed;

import okio.BufferedSink;

public abstract class HttpConnection {
    public BufferedSink sink;
    public int state;
}
