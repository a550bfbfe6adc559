// Stand-in for RxJava's Observable (not served): subscribe hands the observer to subscribeActual.
package unnamed;

public abstract class Observable {
    public final void subscribe(Observer observer) {
        subscribeActual(observer);
    }

    public abstract void subscribeActual(Observer observer);
}
