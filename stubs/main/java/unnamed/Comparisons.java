package unnamed;

import java.util.Objects;

/** Stand-in for the Kotlin runtime's Intrinsics.areEqual. */
public final class Comparisons {
    private Comparisons() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }
}
