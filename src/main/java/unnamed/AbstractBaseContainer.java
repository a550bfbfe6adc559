/*
 * Abstract BaseNode that is also a Marker; its constructor always passes null to BaseNode.
 */
package unnamed;

public abstract class AbstractBaseContainer extends BaseNode implements Marker {
    public static final int DEFAULT_MODE = 0;

    protected AbstractBaseContainer() {
        super(null);
    }
}
