// Stand-in for a shrunk library's marker interface (library unknown) that AbstractBaseContainer implements.
package unnamed;

public interface Marker {
}
