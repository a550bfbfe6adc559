/*
 * Holds a code, label and priority; the constructor takes the priority before the label.
 */
package unnamed;

public final class TaggedValue {
    public final int code;
    public final String label;
    public final int priority;

    public TaggedValue(int code, int priority, String label) {
        this.code = code;
        this.label = label;
        this.priority = priority;
    }
}
