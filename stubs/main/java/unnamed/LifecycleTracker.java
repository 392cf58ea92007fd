package unnamed;

/** Stand-in for androidx LifecycleRegistry: the current state; observers added get no events. */
public final class LifecycleTracker {
    public LifecycleState state = LifecycleState.INITIALIZED;

    /**
     * Keeps nothing, while LifecycleRegistry stores the observer and moves it up to the current
     * state.
     */
    public void addObserver(Object observer) {
    }
}
