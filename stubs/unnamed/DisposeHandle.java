// Stand-in for RxJava's Disposable (not served), as RunOnceDisposable implements it.
package unnamed;

public interface DisposeHandle {
    void dispose();
}
