// Stand-in for two shrunk library classes the code names Plugins: Guava's AbstractFuture.AtomicHelper (WaiterUpdater's base) and RxJava's RxJavaPlugins.onError.
package unnamed;

public abstract class Plugins {
    public final int kind;

    public Plugins(int kind) {
        this.kind = kind;
    }

    public abstract boolean compareAndSetHead(StateHolder holder, Waiter expect, Waiter update);

    public abstract void setNext(Waiter node, Waiter update);

    public abstract boolean compareAndSetResult(StateHolder holder, Object expect, Object update);

    public abstract State getAndClearState(StateHolder holder);

    public abstract Waiter getAndClearHead(StateHolder holder);

    public abstract void setThread(Waiter node, Thread update);

    // RxJava hands an undeliverable error to the current thread's uncaught-exception handler.
    public static void onError(Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}
