// Stand-in for okio's ForwardingTimeout: a timeout that stands for the delegate it holds.
package unnamed;

public final class SinkBuffer extends IoTimeout {
    public IoTimeout delegate;

    public SinkBuffer(IoTimeout delegate) {
        this.delegate = delegate;
    }

    @Override
    public IoTimeout clearDeadline() {
        return delegate.clearDeadline();
    }

    @Override
    public IoTimeout clearTimeout() {
        return delegate.clearTimeout();
    }
}
