/*
 * Runs one of three deferred jobs, chosen by kind, against a target whose type must match that
 * kind or the cast fails at run time. Kind 0 sets a 2000 ms timeout on an Uploader's connection
 * handler, but only while its resource registry reports a connection. Kind 1 refreshes a
 * SyncController's session, runs a sync and records it in the registry's stats. Every other kind
 * readies a SyncService, logs and starts its worker.
 */
package unnamed;

import android.os.SystemClock;

public final class DelayedRunnable extends BaseRunnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(Object target, ResourceRegistry resources, int kind) {
        super(resources);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                Uploader uploader = (Uploader) target;
                // When not connected the job ends without changing the timeout.
                if (((ResourceRegistry) uploader.resources).isConnected()) {
                    uploader.connectionHandler.setTimeout(2000L);
                    return;
                }
                return;
            }
            case 1: {
                SyncController controller = (SyncController) target;

                controller.session.refresh();
                Session session = controller.session;
                // the config is only null-checked here; the time comes from the system clock
                ((Config) session.getConfig()).getClass();
                // Both flags are passed as false, and the time is the elapsed realtime since boot,
                // not wall-clock time.
                controller.sync(false, false, SystemClock.elapsedRealtime());
                SyncStats stats = ((ResourceRegistry) session.resources).getStats();
                ((Config) session.getConfig()).getClass();
                // The clock is read again here, so the recorded time is taken after sync returns,
                // not before it.
                stats.recordSync(SystemClock.elapsedRealtime());
                return;
            }
            default: {
                SyncService service = (SyncService) target;
                // Called before getLogs and worker so the service is ready before the worker
                // starts.
                service.ensureReady();
                service.getLogs().logger.info("Starting upload from DelayedRunnable");
                service.worker.start();
                return;
            }
        }
    }
}
