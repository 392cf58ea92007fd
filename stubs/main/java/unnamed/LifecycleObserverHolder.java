package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for androidx ActivityResultRegistry.LifecycleContainer. */
public final class LifecycleObserverHolder {
    public final LifecycleTracker lifecycle;
    public final List<Object> observers = new ArrayList<>();

    public LifecycleObserverHolder(LifecycleTracker lifecycle) {
        this.lifecycle = lifecycle;
    }
}
