// Stand-in for Glide's ActiveResources.ResourceWeakReference: a weak reference that keeps the key and, when retained, the value.
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ResourceWeakReference extends WeakReference<Resource> {
    public final ResourceKey key;
    public final boolean cacheable;
    public ResourceValue value;

    public ResourceWeakReference(ResourceKey key, Resource resource, ReferenceQueue queue, boolean retainValue) {
        super(resource, queue);
        this.key = key;
        this.cacheable = resource.cacheable;
        this.value = resource.cacheable && retainValue ? resource.value : null;
    }
}
