// Stand-in for GMS measurement's IBundleReceiver (not public): receives a Bundle answer.
package unnamed;

import android.os.Bundle;

public interface BundleReceiver {
    void deliver(Bundle bundle);
}
