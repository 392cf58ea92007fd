package unnamed;

/** Stand-in for the Kotlin runtime's ULong.toDouble. */
public final class xw {
    private xw() {
    }

    public static double Q(long value) {
        return value >= 0 ? (double) value : (double) (value >>> 1) * 2.0 + (value & 1L);
    }
}
