package unnamed;

/** Stand-in for Compose's maybeCachedBoxMeasurePolicy. */
public final class Boxes {
    private Boxes() {
    }

    /**
     * Both arguments are ignored.
     */
    public static BoxMeasurePolicy measurePolicy(Object alignment, boolean propagateMinConstraints) {
        return new BoxMeasurePolicy();
    }
}
