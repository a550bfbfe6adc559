/*
 * Each call of invoke builds a fresh instance through create, which stores the argument, and then
 * runs invokeSuspend directly, so the lambda never suspends and Unit.INSTANCE comes back at once.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument suspend lambda that takes a String and completes at once with Unit.INSTANCE
 * without suspending.
 */
public final class SuspendStringLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object input;

    public SuspendStringLambda(Continuation continuation) {
        // Arity 2 counts the String argument plus the continuation.
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object input, Continuation continuation) {
        SuspendStringLambda lambda = new SuspendStringLambda(continuation);
        lambda.input = input;
        return lambda;
    }

    @Override
    public final Object invoke(Object input, Object continuation) {
        // A non-String argument fails here with ClassCastException.
        SuspendStringLambda lambda = (SuspendStringLambda) create((String) input, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        // The body's own return value is dropped; invoke returns its own Unit.
        lambda.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object resumeValue) {
        // If the resume value carries a failure, that exception is rethrown before the body runs.
        ResultKt.throwOnFailure(resumeValue);
        String text = (String) this.input;
        return Unit.INSTANCE;
    }
}
