package unnamed;

/** Stand-in for the Kotlin compiler's string concatenation helper. */
public final class StringUtil {
    private StringUtil() {
    }

    public static String join(String text, int value) {
        return text + value;
    }
}
