// Stand-in for Glide's FactoryPools.FactoryPool: takes from the pool, or creates when it is empty.
package unnamed;

import androidx.core.util.Pools;

public final class PooledObjectFactory implements Pools.Pool {
    public final Pools.Pool pool;
    public final Creator creator;

    public PooledObjectFactory(Pools.Pool pool, Creator creator, PoolConfig resetter) {
        this.pool = pool;
        this.creator = creator;
    }

    @Override
    public Object acquire() {
        Object instance = pool.acquire();
        return instance != null ? instance : creator.create();
    }

    @Override
    public boolean release(Object instance) {
        return pool.release(instance);
    }
}
