package unnamed;

/** Stand-in for Compose's Float16 subnormal bias (0.5f, the float of bits 0x3F000000). */
public final class Float16 {
    public static final float FP32_DENORMAL_FLOAT = 0.5f;

    private Float16() {
    }
}
