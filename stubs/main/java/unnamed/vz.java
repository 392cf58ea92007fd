package unnamed;

/** Stand-in for the Kotlin runtime's one-argument function type (Function1). */
public interface vz {
    Object i(Object obj);
}
