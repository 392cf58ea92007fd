package unnamed;

import java.util.ArrayList;

/** Stand-in for androidx LifecycleRegistry: the current state and the observers added. */
public final class LifecycleTracker {
    public LifecycleState state = LifecycleState.INITIALIZED;
    public final ArrayList<Object> observers = new ArrayList<>();

    public void addObserver(Object observer) {
        observers.add(observer);
    }
}
