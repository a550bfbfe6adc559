// Stand-in for Glide's Resource interface: a pooled value that can be recycled (ActiveResourceCache, PendingText).
package unnamed;

public interface ResourceValue {
    void recycle();
}
