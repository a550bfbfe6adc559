// Stand-in for GMS measurement's central object as its tasks and initializers use it: connection state, sync stats, initializer counts.
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ResourceRegistry {
    public int initializerCount;
    public final AtomicInteger initializedCount = new AtomicInteger();

    public abstract boolean isConnected();

    public abstract SyncStats getStats();
}
