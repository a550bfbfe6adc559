/*
 * Declares one method that resolves a data-source string to an object.
 */
package unnamed;

public interface Lookup {
    Object lookup(String dataSource);
}
