package unnamed;

/** Stands in for the Kotlin runtime's errors for impossible branches (NoWhenBranchMatchedException). */
public final class Errors {
    private Errors() {
    }

    public static void unreachable() {
        // Throws IllegalStateException here, unlike Kotlin, which throws
        // NoWhenBranchMatchedException.
        throw new IllegalStateException("no branch matched");
    }
}
