// Stand-in for the indexed value (library unknown) LogConstants shares.
package unnamed;

public final class IndexedAction {
    public final int index;

    public IndexedAction(int index) {
        this.index = index;
    }
}
