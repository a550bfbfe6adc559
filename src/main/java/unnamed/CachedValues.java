/*
 * Holds a key and two values read from a decoded map indexed 0, 1 and 2, and writes them back in
 * the same layout. The constructor decodes the string with the inherited decode and fills the
 * fields, and toMap builds a fresh map from them. The type field decides whether the two values
 * are treated as Long or Boolean.
 */
package unnamed;

import java.util.HashMap;

public final class CachedValues extends HashMapSerializer {
   public final int type;
   public Long key;
   public Object firstValue;
   public Object secondValue;

   // type 1 holds Boolean values, any other type Long values
   public CachedValues(String encoded, int type) {
      this.type = type;
      HashMap map;
      Integer keyIndex;
      Integer firstIndex;
      Integer secondIndex;
      if (type != 1) {
         // If decode returns null, the constructor ends with the key and both values left null; a
         // missing index also leaves its field null, because HashMap.get returns null.
         map = decode(encoded);
         if (map != null) {
            keyIndex = Integer.valueOf(0);
            // Each cast throws ClassCastException when the stored object is not of the expected
            // type, so the encoded map must hold a Long at index 0.
            this.key = (Long) map.get(keyIndex);
            firstIndex = Integer.valueOf(1);
            this.firstValue = (Long) map.get(firstIndex);
            secondIndex = Integer.valueOf(2);
            this.secondValue = (Long) map.get(secondIndex);
            return;
         }
      } else {
         map = decode(encoded);
         if (map != null) {
            keyIndex = Integer.valueOf(0);
            this.key = (Long) map.get(keyIndex);
            firstIndex = Integer.valueOf(1);
            this.firstValue = (Boolean) map.get(firstIndex);
            secondIndex = Integer.valueOf(2);
            this.secondValue = (Boolean) map.get(secondIndex);
            return;
         }
      }

   }

   @Override
   public final HashMap toMap() {
      HashMap map;
      // Only type 0 takes the Long branch; any other type, not just 1, goes to the Boolean casts.
      switch (this.type) {
      case 0:
         // A new map is built on every call, so callers never share it with this object.
         map = new HashMap();
         Integer keyIndex = Integer.valueOf(0);
         map.put(keyIndex, this.key);
         Integer firstIndex = Integer.valueOf(1);
         map.put(firstIndex, (Long) this.firstValue);
         Integer secondIndex = Integer.valueOf(2);
         map.put(secondIndex, (Long) this.secondValue);
         break;
      default:
         map = new HashMap();
         Integer booleanKeyIndex = Integer.valueOf(0);
         map.put(booleanKeyIndex, this.key);
         Integer booleanFirstIndex = Integer.valueOf(1);
         map.put(booleanFirstIndex, (Boolean) this.firstValue);
         Integer booleanSecondIndex = Integer.valueOf(2);
         map.put(booleanSecondIndex, (Boolean) this.secondValue);
      }

      return map;
   }
}
