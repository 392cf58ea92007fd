package unnamed;

/** Stand-in for Compose's maybeCachedBoxMeasurePolicy. */
public final class xc {
    private xc() {
    }

    public static qd0 c(Object alignment, boolean propagateMinConstraints) {
        return new qd0();
    }
}
