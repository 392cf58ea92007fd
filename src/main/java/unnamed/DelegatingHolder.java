/*
 * Holds a layout view for the StateHolder contract; the constructor also dereferences
 * IndexedStore.DEFAULT.
 */
package unnamed;

public final class DelegatingHolder implements StateHolder {

    public IndexedStore store;

    public final LayoutBoundsView view;

    public DelegatingHolder(LayoutBoundsView view) {
        this.view = view;
        IndexedStore.DEFAULT.getClass();
    }
}
