package unnamed;

/** Stand-in for Compose's Int.sp: unit in bits 32-39 (1 = sp), value as float bits below. */
public final class TextUnits {
    private TextUnits() {
    }

    public static long sp(int value) {
        return (1L << 32) | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }
}
