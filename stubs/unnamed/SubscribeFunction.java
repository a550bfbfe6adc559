// Stand-in for RxJava's operator function (not served): applied to the emitter, returns what to dispose.
package unnamed;

public interface SubscribeFunction {
    Disposable apply(Object value);
}
