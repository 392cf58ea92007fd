package unnamed;

/** Stand-in for the Kotlin runtime's lazy { } (SynchronizedLazyImpl): the value is built on first use. */
public final class LazyValue {
    private kz initializer;
    private Object value;

    public LazyValue(kz initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.a();
            initializer = null;
        }
        return value;
    }
}
