/*
 * Base for tracker tasks: creation time is recorded on both the wall clock and the elapsed clock.
 * run skips the work when the tracker is opted out, and otherwise calls execute and reports any
 * exception it throws. onFinished runs after a skip or a failure, not after a normal execute.
 */
package unnamed;

import android.os.RemoteException;
import android.os.SystemClock;

public abstract class TimedTaskRunnable implements Runnable {
    public final AnalyticsTracker task;
    public final long createdAtMillis;
    public final long createdAtElapsed;
    public final boolean reportErrors;

    public TimedTaskRunnable(AnalyticsTracker tracker, boolean reportErrors) {
        this.task = tracker;
        this.task.deps.getClass();
        this.createdAtMillis = System.currentTimeMillis();
        this.task.deps.getClass();
        this.createdAtElapsed = SystemClock.elapsedRealtime();
        this.reportErrors = reportErrors;
    }

    public abstract void execute() throws RemoteException;

    public void onFinished() {
    }

    @Override
    public final void run() {
        AnalyticsTracker tracker = this.task;
        if (tracker.optedOut) {
            onFinished();
            return;
        }
        try {
            execute();
        } catch (Exception e) {
            // The reportErrors flag fixed at construction goes through as the third argument.
            tracker.reportError(e, false, this.reportErrors);
            onFinished();
        }
    }
}
