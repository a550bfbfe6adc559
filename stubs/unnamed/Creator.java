// Stand-in for Glide's FactoryPools.Factory: creates an object when the pool is empty.
package unnamed;

public interface Creator {
    Object create();
}
