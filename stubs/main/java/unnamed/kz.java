package unnamed;

/** Stand-in for the Kotlin runtime's no-argument function type (Function0). */
public interface kz {
    Object a();
}
