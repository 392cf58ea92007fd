package unnamed;

/** Stand-in for the observer androidx ActivityResultRegistry.register adds for a key; no result reaches it. */
public final class ResultLifecycleObserver {
    public ResultLifecycleObserver(ActivityResultDispatcher dispatcher, String key, ResultCallback callback, ResultContract contract) {
    }
}
