// Stand-in for GMS BaseGmsClient as its handler and post-init callback reach it: connection state, callbacks and the last failure.
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ConnectionClient {
    public final AtomicInteger sequence = new AtomicInteger();
    public final Object lock = new Object();
    public FailureNotifier failureNotifier;
    public BaseGmsClient.BaseConnectionCallbacks connectionCallbacks;
    public BaseGmsClient.BaseOnConnectionFailedListener failedListener;
    // 1 disconnected, 2 and 3 connecting, 4 connected, 5 disconnecting
    public int state = 1;
    public IInterface service;
    public ConnectionResult lastResult;
    public boolean localFallbackAvailable;
    public boolean usingLocalFallback;

    public abstract String getServiceDescriptor();

    public abstract IInterface createServiceInterface(IBinder binder);

    public Bundle getConnectionHint() {
        return null;
    }

    public void onConnectionFailed(ConnectionResult result) {
    }

    public void onConnectionSuspended(int cause) {
    }

    public boolean enableLocalFallback() {
        return false;
    }

    public boolean isConnecting() {
        synchronized (lock) {
            return state == 2 || state == 3;
        }
    }

    public boolean isConnected() {
        synchronized (lock) {
            return state == 4;
        }
    }

    public static boolean compareAndSetState(ConnectionClient client, int expected, int state, IInterface service) {
        synchronized (client.lock) {
            if (client.state != expected) {
                return false;
            }
            setState(client, state, service);
            return true;
        }
    }

    public static boolean transitionState(ConnectionClient client, int expected, int state, IInterface service) {
        return compareAndSetState(client, expected, state, service);
    }

    /**
     * This only stores the state and service under the lock. BaseGmsClient's own state change also
     * checks that a service is given exactly when the state is 4, and it binds or unbinds the
     * service connection as the state moves.
     */
    public static void setState(ConnectionClient client, int state, IInterface service) {
        synchronized (client.lock) {
            client.state = state;
            client.service = service;
        }
    }

    public static void setConnectionResult(ConnectionClient client, ConnectionResult result) {
        client.lastResult = result;
    }

    public static void setLastResult(ConnectionClient client, ConnectionResult result) {
        client.lastResult = result;
    }

    public static ConnectionResult getLastResult(ConnectionClient client) {
        return client.lastResult;
    }

    public static boolean canUseFallback(ConnectionClient client) {
        return client.localFallbackAvailable;
    }

    public static boolean isUsingFallback(ConnectionClient client) {
        return client.usingLocalFallback;
    }

    public static BaseGmsClient.BaseConnectionCallbacks getConnectionCallbacks(ConnectionClient client) {
        return client.connectionCallbacks;
    }

    public static BaseGmsClient.BaseConnectionCallbacks getCallbacks(ConnectionClient client) {
        return client.connectionCallbacks;
    }

    public static BaseGmsClient.BaseOnConnectionFailedListener getFailedListener(ConnectionClient client) {
        return client.failedListener;
    }
}
