package unnamed;

/** Stand-in for the Kotlin runtime's Pair. */
public final class IntPair {
    public final Object first;
    public final Object second;

    /**
     * Unlike Kotlin's Pair, there is no equals, hashCode or toString, so two pairs with equal
     * parts still compare by identity.
     */
    public IntPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
