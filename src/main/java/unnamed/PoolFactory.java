/*
 * Builds pooled-object factories on a synchronized androidx pool of the given capacity; every
 * factory shares the one static PoolConfig.
 */
package unnamed;

import androidx.core.util.Pools;

public abstract class PoolFactory {
    public final static PoolConfig pool = new PoolConfig(19);

    public static PooledObjectFactory create(int capacity, Creator creator) {
        return new PooledObjectFactory(new Pools.SynchronizedPool(capacity), creator, pool);
    }
}
