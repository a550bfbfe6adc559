// Stand-in for Guava's AbstractFuture.Waiter: a waiting thread in a linked list; EMPTY marks a list that takes no more waiters.
package unnamed;

public final class Waiter {
    public static final Waiter EMPTY = new Waiter();

    public volatile Waiter next;
    public volatile Thread thread;
}
