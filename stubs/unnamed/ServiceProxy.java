// Stand-in for the binder proxy of ServiceClient's remote interface.
package unnamed;

import android.os.IBinder;

public final class ServiceProxy implements ServiceInterface {
    public final IBinder remote;

    public ServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
