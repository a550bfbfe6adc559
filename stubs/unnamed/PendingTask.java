// Stand-in for GMS BaseGmsClient's post-init callback proxy: delivers the service connection result once, then is finished.
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class PendingTask {
    public final ConnectionClient owner;
    public final int statusCode;
    public final Bundle resultBundle;
    // Set until the task is finished; the handler delivers only while it is set.
    public Object pendingValue = Boolean.TRUE;
    public boolean started;

    public PendingTask(ConnectionClient client, int statusCode, Bundle bundle) {
        this.owner = client;
        this.statusCode = statusCode;
        this.resultBundle = bundle;
    }

    public abstract boolean attachBinder();

    public abstract void onConnectFailure(ConnectionResult result);

    public void execute() {
        if (statusCode == ConnectionResult.SUCCESS) {
            if (!attachBinder()) {
                ConnectionClient.setState(owner, 1, null);
                onConnectFailure(new ConnectionResult(ConnectionResult.INTERNAL_ERROR, null));
            }
            return;
        }
        ConnectionClient.setState(owner, 1, null);
        PendingIntent intent = resultBundle != null ? resultBundle.getParcelable("pendingIntent") : null;
        onConnectFailure(new ConnectionResult(statusCode, intent));
    }

    public void finish() {
        synchronized (this) {
            pendingValue = null;
        }
    }
}
