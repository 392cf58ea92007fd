package unnamed;

/** Stands in for the Kotlin compiler's generated hashCode steps (data-class field mixing). */
public final class HashUtils {
    private HashUtils() {
    }

    public static int mixInt(int value, int acc, int multiplier) {
        return (acc + value) * multiplier;
    }

    public static int mixLong(long value, int acc, int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    public static int mixBoolean(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    /** The generated toString's start: a + b + c + d + e. */
    public static StringBuilder startBuilder(String a, float b, String c, float d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
