package unnamed;

/** Range checks of the wire fields AudioStreamConfig holds: u32, u8 and u16. */
public final class dv {
    private dv() {
    }

    public static void k(long value, String name) {
        if (value < 0 || value > 0xFFFFFFFFL) throw new IllegalArgumentException(name + " out of range: " + value);
    }

    public static void l(String name, int value) {
        if (value < 0 || value > 0xFF) throw new IllegalArgumentException(name + " out of range: " + value);
    }

    public static void j(String name, int value) {
        if (value < 0 || value > 0xFFFF) throw new IllegalArgumentException(name + " out of range: " + value);
    }
}
