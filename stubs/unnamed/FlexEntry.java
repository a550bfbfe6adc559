// Stand-in for a flexbox item (library internal) FlexLineState points at.
package unnamed;

public class FlexEntry {
}
