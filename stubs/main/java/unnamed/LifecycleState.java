package unnamed;

/** Stand-in for androidx Lifecycle.State. */
public enum LifecycleState {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}
