// Stand-in for the object (library unknown) whose state CallableTask kind 1 snapshots.
package unnamed;

public class SnapshotSource {
    public Object state;
}
