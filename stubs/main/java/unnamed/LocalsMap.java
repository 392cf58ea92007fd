package unnamed;

/** Stand-in for Compose's CompositionLocalMap; the stand-in keeps no locals. */
public final class LocalsMap {
    private LocalsMap() {
    }
}
