// Stand-in for Glide's EngineResource: a value with its cacheable flag, key and release listener.
package unnamed;

public final class Resource {
    public final ResourceValue value;
    public final boolean cacheable;
    public final ResourceKey key;
    public final ResourceListener listener;

    public Resource(ResourceValue value, boolean cacheable, boolean recyclable, ResourceKey key, ResourceListener listener) {
        this.value = value;
        this.cacheable = cacheable;
        this.key = key;
        this.listener = listener;
    }
}
