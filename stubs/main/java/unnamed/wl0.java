package unnamed;

/** Stand-in for Material's ButtonColors. */
public final class wl0 {
    public final long containerColor;

    public wl0(long containerColor) {
        this.containerColor = containerColor;
    }
}
