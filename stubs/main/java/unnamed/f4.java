package unnamed;

/** Stand-in for Compose's Arrangement.Start, a Row's default arrangement. */
public final class f4 {
    public static final Object c = new Object();

    private f4() {
    }
}
