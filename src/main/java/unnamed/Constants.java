/*
 * Exposes a static default index, set to 0 in the static initializer.
 */
package unnamed;

public abstract class Constants {
   public static final int DEFAULT_INDEX;

   static {
      DEFAULT_INDEX = 0;
      Constants.class.getClassLoader();
   }
}
