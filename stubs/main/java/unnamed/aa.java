package unnamed;

/** Stand-in for Compose's Arrangement.spacedBy; the stand-in does not space children. */
public final class aa {
    public aa(float space, boolean rtlMirror, x9 alignment) {
    }
}
