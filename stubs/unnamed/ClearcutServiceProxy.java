// Stand-in for the binder proxy of the GMS gass clearcut logger: sends initialize as the interface's first call.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ClearcutServiceProxy implements ClearcutService {
    public final IBinder remote;

    public ClearcutServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void initialize(IObjectWrapper context) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.gass.internal.clearcut.IGassClearcut");
            data.writeStrongBinder(context.asBinder());
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
