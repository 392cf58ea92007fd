package unnamed;

/** Stand-in for Compose's ColorSpaces: the id table (y) holds sRGB (u) only. */
public final class ei {
    public static final bi u = new bi("sRGB IEC61966-2.1", 0);
    public static final bi[] y = new bi[64];

    static {
        y[0] = u;
    }

    private ei() {
    }
}
