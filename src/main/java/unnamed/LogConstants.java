/*
 * Shares one IndexedAction, built from the number 24, as a constant.
 */
package unnamed;

public interface LogConstants {
   IndexedAction DEFAULT_CONFIG= new IndexedAction(24);
}
