package unnamed;

/** Stand-in for Compose's connector cache. */
public final class gl {
    public static final qf0 a = new qf0();

    private gl() {
    }
}
