// Stand-in for a shrunk library's node base class (library unknown): only the constructor AbstractBaseContainer calls.
package unnamed;

public abstract class BaseNode {
    public final Object parent;

    public BaseNode(Object parent) {
        this.parent = parent;
    }
}
