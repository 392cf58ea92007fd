package unnamed;

/** Stand-in for the alignment lambda that Compose's Arrangement.spacedBy takes. */
public final class x9 {
    public x9(byte kind) {
    }
}
