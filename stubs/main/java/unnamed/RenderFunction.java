package unnamed;

/** Stand-in for the Kotlin runtime's Function2 under its readable member name (same as zz). */
public interface RenderFunction extends zz {
    Object render(Object obj, Object obj2);

    @Override
    default Object g(Object obj, Object obj2) {
        return render(obj, obj2);
    }
}
