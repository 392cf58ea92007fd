package unnamed;

/** Stand-in for Compose's ColorSpaces: the id table holds sRGB only. */
public final class ColorSpaces {
    public static final ColorSpace SRGB = new ColorSpace("sRGB IEC61966-2.1", 0);
    public static final ColorSpace[] BY_ID = new ColorSpace[64];

    static {
        BY_ID[0] = SRGB;
    }

    private ColorSpaces() {
    }
}
