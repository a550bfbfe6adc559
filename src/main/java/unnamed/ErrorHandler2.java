package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ErrorHandler2 extends BaseErrorHandler {
    public ErrorHandler2(Continuation continuation2, CoroutineContext coroutineContext) {
        super(continuation2, coroutineContext);
    }

    @Override // unnamed.BaseErrorHandler
    public final boolean onError(Throwable th) {
        return handleException(th);
    }
}
