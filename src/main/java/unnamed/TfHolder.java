/*
 * An immutable holder for one Options value that is set at construction.
 */
package unnamed;

public final class TfHolder {
    public final Options config;

    public TfHolder(final Options config) {
        this.config = config;
    }
}
