// Stand-in for Guava's AbstractFuture fields the atomic helper updates: waiters, value and listeners.
package unnamed;

public class StateHolder {
    public volatile Waiter head;
    public volatile Object result;
    public volatile State state;
}
