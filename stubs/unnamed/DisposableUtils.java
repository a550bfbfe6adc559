// Stand-in for RxJava's DisposableHelper.set (not served): puts a Disposable in a slot and disposes the one it replaces.
package unnamed;

public final class DisposableUtils {
    public static boolean set(DisposableSlot slot, Disposable disposable) {
        Disposable previous = slot.getAndSet(disposable);
        if (previous != null) {
            previous.dispose();
        }
        return true;
    }
}
