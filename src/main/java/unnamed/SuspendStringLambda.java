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

    public SuspendStringLambda(Continuation continuation2) {
        super(2, continuation2);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        SuspendStringLambda supendStringLambda = new SuspendStringLambda(continuation2);
        supendStringLambda.input = obj;
        return supendStringLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call binds the string to a fresh instance and runs its body immediately.
        SuspendStringLambda lambda = (SuspendStringLambda) create((String) obj, (Continuation) obj2);
        Unit result = Unit.INSTANCE;
        lambda.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failure.
        ResultKt.throwOnFailure(obj);
        String str = (String) this.input;
        return Unit.INSTANCE;
    }
}
