/*
 * Declares reading a held value and an operation to release it.
 */
package unnamed;

public interface ValueHolder {
   Object getValue();

   void release();
}
