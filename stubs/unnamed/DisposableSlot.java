// Stand-in for RxJava's SequentialDisposable (not served): holds one Disposable.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableSlot extends AtomicReference<Disposable> {
}
