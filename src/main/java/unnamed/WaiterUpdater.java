/*
 * Carries out the head, result and state updates on a StateHolder while holding that holder's
 * monitor. Each compare-and-set or get-and-clear therefore runs as one step against other calls
 * that lock the same holder. setNext and setThread are plain field writes with no lock.
 */
package unnamed;

public final class WaiterUpdater extends Plugins {

    public WaiterUpdater() {
        super(0);
    }

    @Override
    public boolean compareAndSetHead(StateHolder stateHolder, Waiter expect, Waiter update) {
        synchronized (stateHolder) {
            if (stateHolder.head != expect) {
                return false;
            }
            stateHolder.head = update;
        }
        return true;
    }

    @Override
    public void setNext(Waiter node, Waiter update) {
        node.next = update;
    }

    @Override
    public boolean compareAndSetResult(StateHolder stateHolder, Object expect, Object update) {
        synchronized (stateHolder) {
            if (stateHolder.result != expect) {
                return false;
            }
            stateHolder.result = update;
        }
        return true;
    }

    @Override
    public State getAndClearState(StateHolder stateHolder) {
        synchronized (stateHolder) {
            final State prev = stateHolder.state;
            if (prev != State.CLEARED) {
                stateHolder.state = State.CLEARED;
            }
            return prev;
        }
    }

    @Override
    public Waiter getAndClearHead(StateHolder stateHolder) {
        synchronized (stateHolder) {
            final Waiter prev = stateHolder.head;
            if (prev != Waiter.EMPTY) {
                stateHolder.head = Waiter.EMPTY;
            }
            return prev;
        }
    }

    @Override
    public void setThread(Waiter node, Thread update) {
        node.thread = update;
    }

}
