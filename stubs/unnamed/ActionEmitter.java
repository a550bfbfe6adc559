// Stand-in for an RxJava emitter (not served) handed to an Action: the observer and the operator's function.
package unnamed;

public final class ActionEmitter {
    public final Observer observer;
    public final Object function;

    public ActionEmitter(Observer observer, Object function) {
        this.observer = observer;
        this.function = function;
    }
}
