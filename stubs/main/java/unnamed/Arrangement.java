package unnamed;

/** Stand-in for Compose's Arrangement.Start, a Row's default arrangement. */
public final class Arrangement {
    public static final Object START = new Object();

    private Arrangement() {
    }
}
