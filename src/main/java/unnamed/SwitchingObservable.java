/*
 * Picks one of three subscribe behaviours by the kind given at construction. It can subscribe the
 * observer to the source through an ObserverAdapter, run the function against a CreateEmitter, or
 * run an Action with an ActionEmitter. Any kind other than 0 or 1 takes the Action path.
 */
package unnamed;

public final class SwitchingObservable extends Observable {
  // Selects which of the subscription behaviours below this instance performs.
  public final int kind;
  public final Object source;
  public final Object function;

  public SwitchingObservable(int behaviour, Object source, SubscribeFunction function) {
    super();
    kind = behaviour;
    this.source = source;
    this.function = function;
  }

  @Override
  public final void subscribeActual(Observer observer) {
    int behaviour = kind;
    Object function = this.function;
    Object source = this.source;
    switch (behaviour) {
      case 0:
        ((Observable) source)
            .subscribe(
                new ObserverAdapter(observer, (SubscribeFunction) function));
        break;
      case 1:
        CreateEmitter emitter = new CreateEmitter((Observable) source, observer);
        // The observer receives the emitter before the function runs, and the Disposable the
        // function returns then goes into the emitter's slot.
        observer.onSubscribe(emitter);
        Disposable disposable = ((SubscribeFunction) function).apply(emitter);
        DisposableSlot slot = emitter.disposableSlot;
        slot.getClass();
        DisposableUtils.set(slot, disposable);
        break;
      default:
        Action action = (Action) source;
        ActionEmitter actionEmitter = new ActionEmitter(observer, function);
        action.getClass();
        // A NullPointerException passes through unchanged. Any other throwable goes through the
        // fatal check and Plugins.onError, then is rethrown inside a NullPointerException that has
        // it as the cause.
        try {
          action.subscribe(actionEmitter);
        } catch (NullPointerException ex) {
          throw ex;
        } catch (Throwable ex) {
          ErrorHandler.throwIfFatal(ex);
          Plugins.onError(ex);
          NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
          wrapped.initCause(ex);
          throw wrapped;
        }
    }
  }
}
