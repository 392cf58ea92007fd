package unnamed;

/** Stand-in for Compose's Modifier.padding and Color constructors (sRGB packed as argb << 32). */
public final class ComposeFunctions {
    private ComposeFunctions() {
    }

    /** Bit 0 of mask: horizontal takes its default 0; bit 1: vertical does. */
    public static UiModifier padding(UiModifier modifier, float horizontal, float vertical, int mask) {
        return modifier.padding((mask & 1) != 0 ? 0.0f : horizontal, (mask & 2) != 0 ? 0.0f : vertical);
    }

    /**
     * colorSpace is ignored and every colour is packed as sRGB, unlike Compose.
     */
    public static long color(float red, float green, float blue, float alpha, ColorSpace colorSpace) {
        long argb = (long) (alpha * 255.0f + 0.5f) << 24 | (long) (red * 255.0f + 0.5f) << 16
                | (long) (green * 255.0f + 0.5f) << 8 | (long) (blue * 255.0f + 0.5f);
        return argb << 32;
    }

    /** The only call asks for Color.Unspecified. */
    public static long unspecified(int value) {
        // value is ignored and the result is fixed.
        return 16L;
    }

    public static long color(long argb) {
        return argb << 32;
    }
}
