// Stand-in for RxJava's Disposable (not served) under the name SwitchingObservable uses; the same as DisposeHandle.
package unnamed;

public interface Disposable extends DisposeHandle {
}
