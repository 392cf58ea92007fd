package unnamed;

/** Stand-in for the Kotlin runtime's Unit: the one value that functions with no result return. */
public final class bc1 {
    public static final bc1 a = new bc1();

    private bc1() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
