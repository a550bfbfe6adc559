// Stand-in for Glide's Engine as a ResourceListener: hears that a resource was released.
package unnamed;

public abstract class ResourceListenerImpl implements ResourceListener {
    public abstract void onResourceReleased(ResourceKey key, Resource resource);
}
