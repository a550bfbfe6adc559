/*
 * Passes each error for the given continuation and context to handleException and returns its
 * answer.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class DefaultErrorHandler extends BaseErrorHandler {
    public DefaultErrorHandler(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }

    @Override // unnamed.BaseErrorHandler
    public final boolean onError(Throwable throwable) {
        return handleException(throwable);
    }
}
