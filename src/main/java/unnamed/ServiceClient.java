/*
 * Configures BaseServiceClient for one remote service: the constructor passes the fixed value 203
 * to the base class, and the overrides supply the start action, the interface descriptor, the
 * required feature list and the minimum version for the base class to read.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class ServiceClient extends BaseServiceClient {
    public ServiceClient(Context context, Looper looper, ClientCallbacks callbacks, ConnectionFailureListener connectionFailedListener, ClientConfig clientSettings) {
        super(context, looper, 203, callbacks, connectionFailedListener, clientSettings);
    }

    @Override
    public final String getStartServiceAction() {
        return "";
    }

    @Override
    public final String getServiceDescriptor() {
        return "";
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        // reading the field makes sure ServiceClientInit is initialized
        int marker = ServiceClientInit.marker;
        // A null binder gives a null interface instead of a proxy.
        if (binder == null) {
            return null;
        }
        // When the binder lives in this process and already implements ServiceInterface it is used
        // directly; any other binder is wrapped in a ServiceProxy.
        IInterface localInterface = binder.queryLocalInterface("");
        return localInterface instanceof ServiceInterface ? (ServiceInterface) localInterface : new ServiceProxy(binder);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return AppUtils.ADS_FEATURES;
    }

    @Override
    public final int getMinApkVersion() {
        return 17108000;
    }
}
