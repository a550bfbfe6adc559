// Stand-in for RxJava's Observer (not served): told its subscription's Disposable.
package unnamed;

public interface Observer {
    void onSubscribe(Disposable disposable);
}
