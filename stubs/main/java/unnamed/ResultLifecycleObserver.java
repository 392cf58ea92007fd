package unnamed;

/** Stand-in for the observer androidx ActivityResultRegistry.register adds for a key. */
public final class ResultLifecycleObserver {
    public final ActivityResultDispatcher dispatcher;
    public final String key;
    public final ResultCallback callback;
    public final ResultContract contract;

    public ResultLifecycleObserver(ActivityResultDispatcher dispatcher, String key, ResultCallback callback, ResultContract contract) {
        this.dispatcher = dispatcher;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }
}
