package unnamed;

/** Stand-in for Compose's rowMeasurePolicy. */
public final class Rows {
    private Rows() {
    }

    public static RowMeasurePolicy measurePolicy(Object arrangement, VerticalAlignment alignment, CompositionRecorder c, int changed) {
        // Arrangement and alignment are ignored, unlike Compose's rowMeasurePolicy, which places
        // the children by them.
        return new RowMeasurePolicy();
    }
}
