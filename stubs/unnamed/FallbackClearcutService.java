// Stand-in for the local GMS gass clearcut logger used when the remote one cannot be loaded: it logs nothing.
package unnamed;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class FallbackClearcutService implements ClearcutService {
    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void initialize(IObjectWrapper context) {
    }
}
