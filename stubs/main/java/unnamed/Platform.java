package unnamed;

/** Stand-in for the Kotlin runtime's String.toIntOrNull / toLongOrNull. */
public final class Platform {
    private Platform() {
    }

    public static Integer parseIntOrNull(String text, int radix) {
        try {
            // A radix outside 2..36 gives null here, while Kotlin's toIntOrNull throws for it.
            return Integer.valueOf(text, radix);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long parseLongOrNull(String text) {
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
