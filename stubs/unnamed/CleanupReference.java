// Stand-in for Picasso's RequestWeakReference: a weak reference that carries the action to clean up.
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class CleanupReference extends WeakReference {
    public final Object action;

    public CleanupReference(Object action, Object referent, ReferenceQueue queue) {
        super(referent, queue);
        this.action = action;
    }
}
