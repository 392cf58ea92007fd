package unnamed;

/** Stand-in for Compose's rowMeasurePolicy. */
public final class mu0 {
    private mu0() {
    }

    public static nu0 a(Object arrangement, ec alignment, CompositionRecorder c, int changed) {
        return new nu0();
    }
}
