// Stand-in for the interface (library unknown) IntPair implements.
package unnamed;

public interface IntRange {
}
