/*
 * Three checks that throw IllegalArgumentException, naming the field, when a value lies outside
 * its unsigned width; checkU32 takes the value first, the others take the name first.
 */
package unnamed;

/** Range checks of the wire fields AudioStreamConfig holds: u32, u8 and u16. */
public final class WireRanges {
    private WireRanges() {
    }

    public static void checkU32(long value, String name) {
        // The value is a long so that the whole u32 range up to 4294967295 fits; both -1 and
        // 4294967296 throw.
        if (value < 0 || value > 0xFFFFFFFFL) throw new IllegalArgumentException(name + " out of range: " + value);
    }

    public static void checkU8(String name, int value) {
        if (value < 0 || value > 0xFF) throw new IllegalArgumentException(name + " out of range: " + value);
    }

    public static void checkU16(String name, int value) {
        if (value < 0 || value > 0xFFFF) throw new IllegalArgumentException(name + " out of range: " + value);
    }
}
