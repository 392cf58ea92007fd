package unnamed;

/** Stand-in for Compose's FontWeight; i is SemiBold. */
public final class sy {
    public static final sy i = new sy(600);
    public final int weight;

    public sy(int weight) {
        this.weight = weight;
    }
}
