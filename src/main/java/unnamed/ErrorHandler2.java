package unnamed;

public final class ErrorHandler2 extends BaseErrorHandler {
    public ErrorHandler2(Continuation2 continuation2, TaskContext coroutineContext) {
        super(continuation2, coroutineContext);
    }

    @Override // unnamed.BaseErrorHandler
    public final boolean onError(Throwable th) {
        return handleException(th);
    }
}
