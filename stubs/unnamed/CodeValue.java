// Stand-in for the interface (library unknown) CodeHolder implements.
package unnamed;

public interface CodeValue {
}
