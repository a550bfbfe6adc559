/*
 * Pairs a fixed Cache with two initially empty raw HashSets, one for keys and one for values.
 */
package unnamed;

import java.util.HashSet;

public final class CacheKeyTracker {
    public final Cache owner;
    public final HashSet trackedKeys = new HashSet();
    public final HashSet trackedValues = new HashSet();

    public CacheKeyTracker(Cache cache) {
        owner = cache;
    }
}
