// Stand-in for GMS measurement's sync statistics: records the time of a sync.
package unnamed;

public abstract class SyncStats {
    public abstract void recordSync(long elapsedRealtime);
}
