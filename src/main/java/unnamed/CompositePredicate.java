/*
 * Builds a tree of predicates. and and or wrap this predicate as the first operand, and test walks
 * the tree by dispatching on mode with short-circuit evaluation.
 */
package unnamed;

import java.util.function.Predicate;

/**
 * A predicate joining two predicates with AND (mode 0) or OR (mode 1),
 * or checking a value against a class before testing it (mode 2).
 */
public final class CompositePredicate implements Predicate {
    public final int mode;
    public final Predicate first;
    /**
     * Holds a Predicate in modes 0 and 1 and a Class in mode 2.
     */
    public final Object second;

    public CompositePredicate(Predicate first, Predicate second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    public CompositePredicate(Class type, Predicate first) {
        mode = 2;
        second = type;
        this.first = first;
    }

    @Override
    public final boolean test(Object value) {
        // Any mode other than 0 or 1 takes the class-check branch.
        switch (mode) {
            case 0:
                return first.test(value) && ((Predicate) second).test(value);
            case 1:
                return first.test(value) || ((Predicate) second).test(value);
            default:
                // A null value fails isInstance, so the result is false and first is never called.
                return ((Class) second).isInstance(value) && first.test(((Class) second).cast(value));
        }
    }

    @Override
    public final Predicate and(Predicate other) {
        // Nests to the left: p.and(q).or(r) builds OR(AND(p, q), r).
        return new CompositePredicate(this, other, 0);
    }

    @Override
    public final Predicate negate() {
        // Every branch uses the default negate, which returns a predicate giving the opposite of
        // test.
        switch (mode) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate or(Predicate other) {
        return new CompositePredicate(this, other, 1);
    }
}
