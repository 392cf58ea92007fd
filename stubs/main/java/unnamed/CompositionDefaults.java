package unnamed;

/** Stand-in for Compose's Composer.Empty: what an unfilled remember slot holds. */
public final class CompositionDefaults {
    public static final Object EMPTY = new Object();

    private CompositionDefaults() {
    }
}
