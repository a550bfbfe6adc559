/*
 * Holds two values in final fields with value equality: pairs are equal when both components are
 * equal under Intrinsics.areEqual, which accepts nulls.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Pair)) return false;
        Pair otherPair = ((Pair) other);
        if (!Intrinsics.areEqual(first, otherPair.first)) return false;
        if (!Intrinsics.areEqual(second, otherPair.second)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Nulls hash as 0. Example: a first hash of 2 and a second hash of 5 give 2*31+5 = 67.
        int result = (this.first != null ? this.first.hashCode() : 0) * 31;
        return result + (this.second != null ? this.second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints as (a, b), with a null component shown as null.
        return "(" + first + ", " + second + ")";
    }
}
