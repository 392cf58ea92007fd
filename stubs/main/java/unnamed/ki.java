package unnamed;

/** Stand-in for Compose's columnMeasurePolicy. */
public final class ki {
    private ki() {
    }

    public static mi a(aa arrangement, dc alignment, CompositionRecorder c, int changed) {
        return new mi();
    }
}
