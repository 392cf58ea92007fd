package unnamed;

/** The app's text colour (its value is lost: plain white). */
public final class th {
    public static final long c = jf.e(0xFFFFFFFFL);

    private th() {
    }
}
