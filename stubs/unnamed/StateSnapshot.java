// Stand-in for the snapshot (library unknown) CallableTask kind 1 returns.
package unnamed;

public final class StateSnapshot {
    public final Object state;

    public StateSnapshot(Object state) {
        this.state = state;
    }
}
