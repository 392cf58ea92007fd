package unnamed;

/** Stand-in for the Kotlin runtime's Function1 under its readable member name (same as vz). */
public interface Function1 extends vz {
    Object invoke(Object obj);

    @Override
    default Object i(Object obj) {
        return invoke(obj);
    }
}
