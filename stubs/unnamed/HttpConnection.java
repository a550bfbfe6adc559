// Stand-in for OkHttp's Http1Codec: its sink and its state (3 once a body is written).
package unnamed;

public abstract class HttpConnection {
    public ConnectionSink sink;
    public int state;
}
