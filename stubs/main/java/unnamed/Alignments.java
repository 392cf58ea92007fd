package unnamed;

/** Stand-in for Compose's Alignment constants: CenterVertically, CenterHorizontally, Center. */
public final class Alignments {
    public static final VerticalAlignment CENTER_VERTICALLY = new VerticalAlignment();
    public static final HorizontalAlignment CENTER_HORIZONTALLY = new HorizontalAlignment();
    public static final Object CENTER = new Object();

    private Alignments() {
    }
}
