// Stand-in for GMS's GmsClient base of ServiceClient: its constructor arguments and the methods a client supplies.
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public abstract class BaseServiceClient {
    public final Context context;
    public final Looper looper;
    public final ClientCallbacks callbacks;
    public final ClientConfig config;

    /**
     * The client id and the failure listener are ignored here, while GmsClient keeps both and
     * reports a failed connection to that listener.
     */
    public BaseServiceClient(Context context, Looper looper, int clientId, ClientCallbacks callbacks,
                             ConnectionFailureListener failureListener, ClientConfig config) {
        this.context = context;
        this.looper = looper;
        this.callbacks = callbacks;
        this.config = config;
    }

    public abstract String getStartServiceAction();

    public abstract String getServiceDescriptor();

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract Feature[] getApiFeatures();

    public abstract int getMinApkVersion();
}
