// Stand-in for GMS measurement's sync controller: its session and the sync step DelayedRunnable kind 1 runs.
package unnamed;

public abstract class SyncController {
    public Session session;

    public abstract void sync(boolean force, boolean retry, long elapsedRealtime);
}
