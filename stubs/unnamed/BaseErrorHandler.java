// Stand-in for kotlinx.coroutines' coroutine base (not served) that DefaultErrorHandler extends: hands a failure to onError.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class BaseErrorHandler {
    public final Continuation continuation;
    public final CoroutineContext context;

    public BaseErrorHandler(Continuation continuation, CoroutineContext context) {
        this.continuation = continuation;
        this.context = context;
    }

    public abstract boolean onError(Throwable throwable);

    public boolean handleException(Throwable throwable) {
        return false;
    }
}
