package unnamed;

/** Stand-in for Compose's Arrangement.spacedBy; the stand-in does not space children. */
public final class SpacedArrangement {
    public SpacedArrangement(float space, boolean rtlMirror, SpacedAlignment alignment) {
    }
}
