package unnamed;

/** Stand-in for Compose's Float16 subnormal bias (0.5f, the float of bits 0x3F000000). */
public final class iw {
    public static final float a = 0.5f;

    private iw() {
    }
}
