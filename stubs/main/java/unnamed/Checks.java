package unnamed;

import java.util.Objects;

/** Stand-in for the Kotlin runtime's Intrinsics checks. */
public final class Checks {
    private Checks() {
    }

    /** lateinit property read before it was set. */
    public static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
