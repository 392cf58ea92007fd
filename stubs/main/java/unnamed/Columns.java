package unnamed;

/** Stand-in for Compose's columnMeasurePolicy. */
public final class Columns {
    private Columns() {
    }

    /**
     * Arrangement and alignment are ignored.
     */
    public static ColumnMeasurePolicy measurePolicy(SpacedArrangement arrangement, HorizontalAlignment alignment, CompositionRecorder c, int changed) {
        return new ColumnMeasurePolicy();
    }
}
