package unnamed;

/** Stand-in for the Kotlin runtime's two-argument function type (Function2). */
public interface zz {
    Object g(Object obj, Object obj2);
}
