package unnamed;

/**
 * Two-argument suspend lambda that takes a String and completes at once with UnitResult.VALUE
 * without suspending.
 */
public final class SuspendStringLambda extends SuspendLambdaBase implements SuspendFunction2 {
    public Object input;

    public SuspendStringLambda(Continuation2 continuation2) {
        super(2, continuation2);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        SuspendStringLambda supendStringLambda = new SuspendStringLambda(continuation2);
        supendStringLambda.input = obj;
        return supendStringLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call binds the string to a fresh instance and runs its body immediately.
        SuspendStringLambda lambda = (SuspendStringLambda) create((String) obj, (Continuation2) obj2);
        UnitResult result = UnitResult.VALUE;
        lambda.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failure.
        Plugins.throwOnFailure(obj);
        String str = (String) this.input;
        return UnitResult.VALUE;
    }
}
