// Stand-in for an RxJava source (not served) that subscribes an emitter.
package unnamed;

public interface Action {
    void subscribe(ActionEmitter emitter) throws Throwable;
}
