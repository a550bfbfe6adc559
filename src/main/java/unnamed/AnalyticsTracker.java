package unnamed;

import android.util.Log;

/**
 * The app's analytics tracker, as the measurement tasks use it: the remote measurement service,
 * its dependencies, the opt-out flag and the error report.
 */
public class AnalyticsTracker {
    public MeasurementService service;
    public Object deps;
    public boolean optedOut;

    /**
     * A task failed; the error is logged only when the task asked for errors to be reported.
     */
    public void reportError(Exception exception, boolean fatal, boolean report) {
        if (report) {
            Log.w("AnalyticsTracker", "Measurement call failed", exception);
        }
    }
}
