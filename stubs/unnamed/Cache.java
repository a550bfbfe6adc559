// Stand-in for the cache (library unknown) that CacheKeyTracker belongs to.
package unnamed;

public class Cache {
}
