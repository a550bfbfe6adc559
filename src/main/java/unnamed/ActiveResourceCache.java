/*
 * Tracks the resources in use by key, holding each one through a weak reference registered on a
 * shared reference queue. The constructor starts a single-thread executor and hands it a
 * RefreshRunnable bound to this cache. activate records a new reference and disables any earlier
 * one for the same key. cleanupReference drops a reference's map entry and, if it is cacheable and
 * still holds a value, passes a rebuilt Resource to the listener as released.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ActiveResourceCache {
    public final HashMap activeResources;
    public final boolean shutdown;
    public ResourceListener listener;
    public final ReferenceQueue referenceQueue;
    public final Executor cleanupExecutor;

    public ActiveResourceCache() {
        WorkerThreadFactory threadFactory = new WorkerThreadFactory(0);
        ExecutorService executor = Executors.newSingleThreadExecutor(threadFactory);
        this.shutdown = false;
        this.activeResources = new HashMap();
        this.referenceQueue = new ReferenceQueue();
        this.cleanupExecutor = executor;
        executor.execute(new RefreshRunnable(this, 1));
    }

    public final synchronized void activate(ResourceKey resourceKey, Resource resource) {
        ResourceWeakReference reference = new ResourceWeakReference(resourceKey, resource, this.referenceQueue, this.shutdown);
        // put returns the entry this key replaced; its value is nulled so that a later
        // cleanupReference on it returns before notifying the listener.
        ResourceWeakReference previous = (ResourceWeakReference) this.activeResources.put(resourceKey, reference);
        if (previous != null) {
            previous.value = null;
            previous.clear();
        }
    }

    public final void cleanupReference(ResourceWeakReference reference) {
        ResourceValue resourceValue;
        synchronized (this) {
            this.activeResources.remove(reference.key);
            // Non-cacheable references are only removed from the map and never reach the listener.
            if (!reference.cacheable) {
                return;
            }
            resourceValue = reference.value;
            if (resourceValue == null) {
                return;
            }
        }
        // the listener is notified outside the lock
        Resource resource = new Resource(resourceValue, true, false, reference.key, this.listener);
        // The listener must be a non-null ResourceListenerImpl, or the cast and call below throw
        // ClassCastException or NullPointerException.
        ResourceListener resourceListener = this.listener;
        ResourceKey resourceKey = reference.key;
        ((ResourceListenerImpl) resourceListener).onResourceReleased(resourceKey, resource);
    }
}
