package unnamed;

/** Stand-in for Compose's FontWeight. */
public final class FontWeight {
    public static final FontWeight SEMI_BOLD = new FontWeight(600);
    public final int weight;

    /**
     * Unlike Compose, no 1..1000 weight range check is made.
     */
    public FontWeight(int weight) {
        this.weight = weight;
    }
}
