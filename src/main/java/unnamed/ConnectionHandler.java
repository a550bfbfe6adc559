/*
 * Dispatches messages for a ConnectionClient on the given Looper, turning each message code into a
 * state change, a failure report, a suspension callback or the run of a PendingTask carried in
 * message.obj. Each message carries in arg1 the client's sequence at the time it was sent, and
 * arg2 carries a result or cause code. Codes 1, 2 and 7 carry a PendingTask, and every path that
 * handles them finishes it.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionHandler extends BaseHandler {

    public final ConnectionClient connection;

    public ConnectionHandler(ConnectionClient client, Looper looper) {
        super(looper, 1);
        this.connection = client;
    }

    @Override
    public final void handleMessage(Message message) {
        PendingTask task;

        // Messages of an outdated connection attempt only finish their pending task
        if (this.connection.sequence.get() != message.arg1) {
            // Only codes 1, 2 and 7 carry a task; other stale codes are dropped with no effect.
            if (message.what != 2 && message.what != 1 && message.what != 7) {
                return;
            }
            task = (PendingTask) message.obj;
            task.finish();
            return;
        }

        int what = message.what;
        // Java binds && tighter than ||, so the block runs while the client is connecting, or for
        // codes other than 1, 5 and 7 (code 4 only when enableLocalFallback() holds); otherwise
        // control falls to the final finish of message.obj as a PendingTask.
        if (what != 1 && what != 7 && (what != 4 || this.connection.enableLocalFallback()) && message.what != 5
                || this.connection.isConnecting()) {
            ConnectionResult connectionResult;
            // Code 4 stores arg2 as the last result; if a fallback is allowed and not yet in use,
            // the client moves to state 3 instead of reporting a failure.
            if (message.what == 4) {
                ConnectionClient.setLastResult(this.connection, new ConnectionResult(message.arg2));
                if (ConnectionClient.canUseFallback(this.connection)) {
                    if (!ConnectionClient.isUsingFallback(this.connection)) {
                        ConnectionClient.setState(this.connection, 3, null);
                        return;
                    }
                }

                // Reports the stored result, or code 8 (ConnectionResult.INTERNAL_ERROR) when none
                // is stored; the notifier hears it before the client's own onConnectionFailed.
                if (ConnectionClient.getLastResult(this.connection) != null) {
                    connectionResult = ConnectionClient.getLastResult(this.connection);
                } else {
                    connectionResult = new ConnectionResult(8);
                }

                this.connection.failureNotifier.notifyFailure(connectionResult);
                this.connection.onConnectionFailed(connectionResult);
                return;
            }

            // Code 5 reports the failure stored earlier and does not read arg2.
            if (message.what == 5) {
                if (ConnectionClient.getLastResult(this.connection) != null) {
                    connectionResult = ConnectionClient.getLastResult(this.connection);
                } else {
                    connectionResult = new ConnectionResult(8);
                }

                this.connection.failureNotifier.notifyFailure(connectionResult);
                this.connection.onConnectionFailed(connectionResult);
                return;
            }

            if (message.what == 3) {
                // A PendingIntent in obj becomes the result's resolution; any other obj is
                // ignored.
                PendingIntent pendingIntent = message.obj instanceof PendingIntent
                        ? (PendingIntent) message.obj : null;
                connectionResult = new ConnectionResult(message.arg2, pendingIntent);
                this.connection.failureNotifier.notifyFailure(connectionResult);
                this.connection.onConnectionFailed(connectionResult);
                return;
            }

            if (message.what == 6) {
                // State 5 is set before the callbacks run, registered callbacks hear the arg2
                // cause before the client itself, and only then does the client move from state 5
                // to 1.
                ConnectionClient.setState(this.connection, 5, null);
                if (ConnectionClient.getCallbacks(this.connection) != null) {
                    ConnectionClient.getCallbacks(this.connection).onConnectionSuspended(message.arg2);
                }

                this.connection.onConnectionSuspended(message.arg2);

                ConnectionClient.transitionState(this.connection, 5, 1, null);
                return;
            }

            // A code 2 task arriving after the connection dropped is finished without running.
            if (message.what == 2 && !this.connection.isConnected()) {
                task = (PendingTask) message.obj;
                task.finish();
                return;
            }

            int messageType = message.what;
            // Unknown codes return without finishing anything.
            if (messageType != 2 && messageType != 1 && messageType != 7) {
                new Exception();
                String errorMessage = "Don't know how to handle message: " + messageType;
                // The message is not logged
                AntiLog.KillLog();
                return;
            }

            task = (PendingTask) message.obj;
            Object pendingValue;
            // pendingValue is read under the task's lock, execute() runs outside it, and started
            // is set under the lock again before finish().
            synchronized (task) {
                pendingValue = task.pendingValue;
                if (task.started) {
                    task.toString();
                }
            }

            if (pendingValue != null) {
                task.execute();
            }

            synchronized (task) {
                task.started = true;
            }

            task.finish();
            return;
        }

        task = (PendingTask) message.obj;
        task.finish();
    }
}
