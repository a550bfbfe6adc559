// Stand-in for the remote interface (GMS internal) ServiceClient binds.
package unnamed;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}
