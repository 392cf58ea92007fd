/*
 * Defines items that can be tested against a predicate, folded with a binary operation from an
 * initial value, and chained into pairs.
 */
package unnamed;

public interface Combinable {
    boolean test(UnaryFunction predicate);

    Object apply(BinaryFunction operation, Object initial);

    default Combinable andThen(Combinable other) {
        // Chaining onto the empty instance returns this unchanged instead of building a pair.
        if (other == EmptyCombinable.INSTANCE) {
            return this;
        }
        return new CombinedPair(this, other);
    }
}
