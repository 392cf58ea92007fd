package unnamed;

/** Stand-in for Compose's Alignment constants: CenterVertically (o), CenterHorizontally (r), Center (j). */
public final class n2 {
    public static final ec o = new ec();
    public static final dc r = new dc();
    public static final Object j = new Object();

    private n2() {
    }
}
