// Stand-in for the GMS gass clearcut logger interface (not public): initialised with the app's context.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ClearcutService extends IInterface {
    void initialize(IObjectWrapper context) throws RemoteException;
}
