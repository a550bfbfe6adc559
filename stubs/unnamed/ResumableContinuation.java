// Stand-in for kotlinx.coroutines' CancellableContinuation (not served): a continuation that can also be cancelled.
package unnamed;

import kotlin.coroutines.Continuation;

public interface ResumableContinuation extends Continuation {
    boolean cancel(Throwable cause);
}
