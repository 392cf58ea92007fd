package unnamed;

/** The app's link colour (a) and primary container colour (b); their values are lost, plain ones stand here. */
public final class bd {
    public static final long a = jf.e(0xFF8AB4F8L);
    public static final long b = jf.e(0xFF3A3A6AL);

    private bd() {
    }
}
