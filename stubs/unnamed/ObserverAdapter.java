// Stand-in for an RxJava operator's observer (not served): passes the subscription on downstream.
package unnamed;

public final class ObserverAdapter implements Observer {
    public final Observer downstream;
    public final SubscribeFunction function;

    public ObserverAdapter(Observer downstream, SubscribeFunction function) {
        this.downstream = downstream;
        this.function = function;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        downstream.onSubscribe(disposable);
    }
}
