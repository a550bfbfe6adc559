/*
 * Wraps a Java Class as a KClassMarker, passing equality, hashing and the string form on to the
 * wrapped class.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ClassReference implements KClassMarker {
   public final Class jClass;

   public ClassReference(Class jClass) {
      // Rejects a null class at construction, so later methods can use jClass without checks.
      Intrinsics.checkNotNullParameter(jClass, "jClass");
      this.jClass = jClass;
   }

   @Override
   public final Class getJClass() {
      return this.jClass;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Equal only to another ClassReference that wraps an equal class; hashCode uses the same
      // class, so equal references hash alike.
      if (other instanceof ClassReference && Intrinsics.areEqual(this.jClass, ((ClassReference) other).jClass)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.jClass.hashCode();
   }

   @Override
   public final String toString() {
      return this.jClass.toString() + " (Kotlin reflection is not available)";
   }
}
