// Stand-in for the int check (library unknown) RangeCheck implements.
package unnamed;

public interface IntValidator {
    boolean isValidMode(int value);
}
