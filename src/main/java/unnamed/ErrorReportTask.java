/*
 * Sends one error report for a throwable on a given thread, unless the owner's request state has
 * been cancelled. The owner builds the report first, and a null session id from buildReport ends
 * the task without sending.
 */
package unnamed;

import org.json.JSONException;

public final class ErrorReportTask implements Runnable {
    public final ErrorReporter owner;
    public final long timeMillis;
    public final Throwable throwable;
    public final Thread thread;

    public ErrorReportTask(ErrorReporter owner, long timeMillis, JSONException throwable, Thread thread) {
        this.owner = owner;
        this.timeMillis = timeMillis;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public void run() {
        RequestState requestState = owner.requestState;
        if (requestState != null && requestState.cancelled.get()) {
            return;
        }
        // Integer division turns milliseconds into whole seconds by truncating, so 1999 ms gives
        // 1.
        long timestamp = timeMillis / 1000L;
        String sessionId = owner.buildReport();
        if (sessionId == null) {
            return;
        }
        owner.sender.send(throwable, thread, sessionId, "error", timestamp, false);
    }
}
