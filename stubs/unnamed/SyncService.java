// Stand-in for GMS measurement's upload service: readiness check, logs, and the worker thread DelayedRunnable starts.
package unnamed;

public abstract class SyncService {
    public Thread worker;

    public abstract void ensureReady();

    public abstract Logs getLogs();
}
