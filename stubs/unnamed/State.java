// Stand-in for Guava's AbstractFuture.Listener list head; CLEARED marks a list that takes no more listeners.
package unnamed;

public final class State {
    public static final State CLEARED = new State();
}
