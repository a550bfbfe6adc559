/*
 * Finishes a service connection for a ConnectionClient once a binder arrives. attachBinder accepts
 * the binder only when its interface descriptor matches the one the client expects and the client
 * is still in state 2 or 3. It then clears the stored connection result and passes the client's
 * connection hint to the connection callbacks. onConnectFailure forwards a failure first to the
 * optional failed listener and then to the client.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;

public final class ConnectedServiceTask extends PendingTask {
   public final IBinder binder;
	public final ConnectionClient client;

	public ConnectedServiceTask(ConnectionClient client, int statusCode, IBinder binder, Bundle bundle) {
		super(client, statusCode, bundle);
		this.client = client;
		this.binder = binder;
	}

	@Override
	public final boolean attachBinder() {
		IBinder serviceBinder = this.binder;

		String descriptor;
		try {
			// A null binder makes checkNotNull throw, while a RemoteException during the
			// descriptor read counts as a failed attach.
			Preconditions.checkNotNull(serviceBinder);
			descriptor = serviceBinder.getInterfaceDescriptor();
		} catch (RemoteException e) {
			return false;
		}

		ConnectionClient owner = this.client;
		if(!owner.getServiceDescriptor().equals(descriptor)) {
			owner.getServiceDescriptor();
			return false;
		} else {
			// A null interface from createServiceInterface, or a client no longer in state 2 or 3,
			// gives false with no callback fired.
			IInterface service = owner.createServiceInterface(serviceBinder);
			// Moves the client from state 2 or 3 to the connected state 4.
			if(service != null && (ConnectionClient.compareAndSetState(owner, 2, 4, service) || ConnectionClient.compareAndSetState(owner, 3, 4, service))) {
				ConnectionClient.setConnectionResult(owner, (ConnectionResult)null);
				Bundle connectionHint = owner.getConnectionHint();
				if(ConnectionClient.getConnectionCallbacks(owner) != null) {
					ConnectionClient.getConnectionCallbacks(owner).onConnected(connectionHint);
				}

				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public final void onConnectFailure(ConnectionResult result) {
		ConnectionClient owner = this.client;
		if(ConnectionClient.getFailedListener(owner) != null) {
			ConnectionClient.getFailedListener(owner).onConnectionFailed(result);
		}

		owner.onConnectionFailed(result);
	}
}
