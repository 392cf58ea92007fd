package unnamed;

public final class OrderedMapCopy extends LifecycleState {
    // Starts out with a copy of the given entries.
    public OrderedMapCopy(LifecycleState source) {
        // Fails fast with a NullPointerException when source is null.
        source.getClass();
        this.entries.putAll(source.entries);
    }
}
