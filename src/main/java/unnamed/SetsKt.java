/*
 * Two static helpers built on Kotlin collection utilities: plus builds a new insertion-ordered set
 * from two sets, and generateSequence forwards to SequencesKt after a null check on the function.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetsKt {
    public static LinkedHashSet plus(Set set, Set elements) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        Intrinsics.checkNotNullParameter(elements, "elements");
        Number number = elements.size();
        int expectedSize;
        if (number != null) {
            int intValue = number.intValue();
            expectedSize = set.size() + intValue;
        } else {
            expectedSize = set.size() * 2;
        }
        // Capacity is sized for both sizes combined through MapsKt.mapCapacity, for example 3 + 2
        // = 5 expected elements.
        int initialCapacity = MapsKt.mapCapacity(expectedSize);
        LinkedHashSet result = new LinkedHashSet<>(initialCapacity);
        // Elements of set go in first, then elements; a duplicate keeps its first position, so the
        // result has set's order followed by the new items.
        result.addAll(set);
        CollectionsKt.addAll(result, elements);
        return result;
    }

    public static Sequence generateSequence(Object seed, Function1 nextFunction) {
        Intrinsics.checkNotNullParameter(nextFunction, "nextFunction");
        return SequencesKt.generateSequence(seed, nextFunction);
    }
}
