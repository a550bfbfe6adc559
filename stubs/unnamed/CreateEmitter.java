// Stand-in for RxJava's ObservableCreate.CreateEmitter (not served): its slot of resources, disposed with it.
package unnamed;

public final class CreateEmitter implements Disposable {
    public final Observable source;
    public final Observer observer;
    public final DisposableSlot disposableSlot = new DisposableSlot();

    public CreateEmitter(Observable source, Observer observer) {
        this.source = source;
        this.observer = observer;
    }

    @Override
    public void dispose() {
        Disposable current = disposableSlot.getAndSet(null);
        if (current != null) {
            current.dispose();
        }
    }
}
