package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetsKt extends Plugins {
    public static LinkedHashSet plus(Set set, Set elements) {
        ObjectUtils.checkNotNullParameter(set, "<this>");
        ObjectUtils.checkNotNullParameter(elements, "elements");
        Number number = elements.size();
        int i;
        if (number != null) {
            int intValue = number.intValue();
            i = set.size() + intValue;
        } else {
            i = set.size() * 2;
        }
        int initialCapacity = ObjectUtils.mapCapacity(i);
        LinkedHashSet result = new LinkedHashSet<>(initialCapacity);
        result.addAll(set);
        CollectionUtils.addAll(elements, result);
        return result;
    }

    public static ValueSequence generateSequence(Object o, UnaryFunction nextFunction) {
        ObjectUtils.checkNotNullParameter(nextFunction, "nextFunction");
        return o == null ? EmptyValueSequence.INSTANCE : new GeneratedSequence(new InitialValueSupplier(o), nextFunction);
    }
}
