package unnamed;

public final class EmptyContinuation implements Continuation2 {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public final ve getContext() {
        return hn.WPYNVkXS6wtAu3bI;
    }

    /**
     * The result is discarded, so resuming with a value or an exception has no effect.
     */
    @Override
    public final void resumeWith(Object obj) {
    }
}
