package unnamed;

/** Stand-in for Compose's TextAlign (3 = Center). */
public final class w51 {
    public final int value;

    public w51(int value) {
        this.value = value;
    }
}
