package unnamed;

/** Stand-in for Compose's updateChangedFlags. */
public final class rv {
    private rv() {
    }

    public static int I(int flags) {
        return flags;
    }
}
