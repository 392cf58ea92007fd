package unnamed;

/** Stands in for kotlin.math.round (Math.rint). */
public final class MathUtil {
    private MathUtil() {
    }

    public static double round(double value) {
        return Math.rint(value);
    }
}
