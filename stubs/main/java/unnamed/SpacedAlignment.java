package unnamed;

/** Stand-in for the alignment lambda that Compose's Arrangement.spacedBy takes. */
public final class SpacedAlignment {
    public SpacedAlignment(byte kind) {
    }
}
