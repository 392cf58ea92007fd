package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in for the Kotlin runtime's lazy { } (SynchronizedLazyImpl): the value is built on first use. */
public final class LazyValue {
    private Function0 initializer;
    private Object value;

    public LazyValue(Function0 initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }
}
