/*
 * Stateless validator shared through INSTANCE. isValidMode accepts exactly 0, 1 and 2 and rejects
 * every other int, negatives included.
 */
package unnamed;

public final class RangeCheck implements IntValidator {
   public static final RangeCheck INSTANCE = new RangeCheck();

   @Override
   public final boolean isValidMode(int value) {
      boolean valid;
      if(value == 0 || value == 1 || value == 2) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }
}
