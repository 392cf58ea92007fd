package unnamed;

/** Stand-in for the Compose runtime's Recomposer: rebuilds the screens after a state change. */
public final class Recomposer {
    private Recomposer() {
    }

    /** Filled in by the Compose stand-in (issue "Screens"). */
    public static void schedule() {
    }
}
