package unnamed;

/** Stands in for kotlin.math.roundToInt. */
public final class Numbers {
    private Numbers() {
    }

    public static int roundToInt(double value) {
        // NaN gives 0 and values beyond the int range wrap, while Kotlin's roundToInt throws on
        // NaN and clamps to the int range.
        return (int) Math.round(value);
    }
}
