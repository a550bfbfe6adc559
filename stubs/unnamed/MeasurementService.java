// Stand-in for GMS measurement's remote service interface (not public): the three calls MeasurementTask makes.
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MeasurementService {
    void getMaxUserProperties(String origin, BundleReceiver receiver) throws RemoteException;

    void onActivityCreated(IObjectWrapper activity, Bundle savedState, long elapsedRealtime) throws RemoteException;

    void onActivitySaveInstanceState(IObjectWrapper activity, BundleReceiver receiver, long elapsedRealtime) throws RemoteException;
}
