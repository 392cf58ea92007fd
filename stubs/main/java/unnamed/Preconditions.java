package unnamed;

/** Stand-in for the Kotlin runtime's require() failure. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void require(String message) {
        throw new IllegalArgumentException(message);
    }
}
