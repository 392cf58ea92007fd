package unnamed;

/** Label of the nickname page's save button (the text is lost: one plain word). */
public final class fo {
    public static final ComposableBlock c = new ComposableBlock(-4, true, new dz0("Save", (byte) 2));

    private fo() {
    }
}
