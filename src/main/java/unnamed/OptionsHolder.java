/*
 * Wraps one Options reference in a final field.
 */
package unnamed;

public final class OptionsHolder {
    public final Options value;

    public OptionsHolder(Options options) {
        value = options;
    }
}
